package app.payment

import ru.rustore.sdk.pay.model.ProductType

/**
 * The code the analytics events carry for a [ProductType]: 1 and up in declaration order, 0
 * standing for "no product type" ([analytics.PaymentCodes] turns a code back into its name).
 */
object ProductTypeCodes {
    @JvmStatic
    fun codeOf(type: ProductType): Int = type.ordinal + 1

    @JvmStatic
    fun toCode(type: ProductType?): Int = type?.let { codeOf(it) } ?: 0
}
