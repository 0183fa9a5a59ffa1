/*
 * A promotion's discount: either an Int percentage, or a Long promotional cost paired with its
 * Currency.
 */
package ru.rustore.sdk.pay.model

sealed class PromotionDiscountType {

    data class PercentDiscount(val percent: Int) : PromotionDiscountType()

    /**
     * A fixed promotional cost in kopecks.
     */
    data class PromoCost(val cost: Long, val currency: Currency) : PromotionDiscountType()
}
