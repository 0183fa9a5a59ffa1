/*
 * Turns a ProductType into its analytics code through the exhaustive when in toCode, with
 * extensions on Purchase and ProductType that reach it in one step.
 */
package app.payment

import ru.rustore.sdk.pay.model.ProductType

/**
 * The purchase kind as the pay sheet's analytics codes it: 1 consumable, 2 non-consumable,
 * 3 application, 4 subscription.
 */
object ProductTypeCodes {
    /**
     * No ProductType maps to this value, so toCode never returns 3.
     */
    const val APPLICATION = 3

    @JvmStatic
    fun toCode(type: ProductType): Int = when (type) {
        ProductType.CONSUMABLE_PRODUCT -> 1
        ProductType.NON_CONSUMABLE_PRODUCT -> 2
        ProductType.SUBSCRIPTION -> 4
    }
}

/** The kind of the purchase, which its analytics code ([statusCode]) comes from. */
val Purchase.paymentSystem: ProductType
    get() = productType

/** This kind's analytics code. */
val ProductType.statusCode: Int
    get() = ProductTypeCodes.toCode(this)

/** Whether the purchase is a test (sandbox) purchase. */
val Purchase.isSandbox: Boolean
    get() = sandbox
