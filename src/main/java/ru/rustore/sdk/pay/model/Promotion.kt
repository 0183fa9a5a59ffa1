package ru.rustore.sdk.pay.model

import java.util.Date

/**
 * endDate and productIds are null when the promotion has none.
 */
data class Promotion(
    val code: PromotionCode,
    val name: String,
    val discountType: PromotionDiscountType,
    val status: PromotionStatus,
    val startDate: Date,
    val endDate: Date?,
    val productIds: List<ProductId>?,
)
