package app.payment

/**
 * A coupon on offer, as ResultDispatchLambda case 11 maps it to CouponGenerator: the scope and
 * interval type are still text, and couponDuration is needed only for a RELATIVE interval.
 */
data class CouponGeneratorDto(
    val id: String,
    val activePeriod: DateInterval,
    val name: String,
    val productScope: String,
    val enabled: Boolean,
    val description: String,
    val fullDescription: String,
    val additionalDescription: String?,
    val couponDuration: Long?,
    val intervalType: String,
    val nominal: Long,
    val quantity: Long,
    val price: Long?,
)
