/*
 * Java-facing helpers over ProductTypeCodes: four @JvmStatic aliases that map a ProductType to its
 * code, the reverse lookup from a code to its analytics name, and the error kind.
 */
package app.payment

import ru.rustore.sdk.pay.model.ProductType

/**
 * The purchase kind's analytics code for the Java callers (the same codes as
 * [ProductTypeCodes]: 1 consumable, 2 non-consumable, 3 application, 4 subscription).
 */
object PaymentUtils {
    /**
     * All four aliases call ProductTypeCodes.toCode, so they always give the same code.
     */
    @JvmStatic
    fun fromProductType(type: ProductType): Int = ProductTypeCodes.toCode(type)

    @JvmStatic
    fun toTypeCode(type: ProductType): Int = ProductTypeCodes.toCode(type)

    @JvmStatic
    fun productType(type: ProductType): Int = ProductTypeCodes.toCode(type)

    @JvmStatic
    fun productTypeCode(type: ProductType): Int = ProductTypeCodes.toCode(type)

    /** The analytics name of a purchase kind's code ("rustore_payment"); null for an unknown code. */
    @JvmStatic
    fun productTypeName(code: Int): String? = when (code) {
        // The application case is matched through the ProductTypeCodes constant rather than a
        // literal. For example, productTypeName(4) gives "SUBSCRIPTION" and productTypeName(0)
        // gives null.
        1 -> "CONSUMABLE_PRODUCT"
        2 -> "NON_CONSUMABLE_PRODUCT"
        ProductTypeCodes.APPLICATION -> "APPLICATION"
        4 -> "SUBSCRIPTION"
        else -> null
    }

    /**
     * The kind of a payment failure as the failure analytics report it next to its message: the
     * error's class name.
     */
    @JvmStatic
    fun describeError(error: Throwable): String = error.javaClass.simpleName
}
