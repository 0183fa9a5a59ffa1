package app.payment

/**
 * The reduced coupon form of ResponseMapper case 11: UserCouponInfoDto without the coupon interval,
 * user status and id.
 */
data class UserCouponInfo(
    val deepLink: String,
    val name: String,
    val deepLinkCouponType: String,
    val isFirstPurchaseOnly: Boolean,
    val userShortDescription: String,
    val userFullDescription: String,
    val publisherDescription: String?,
    val deepLinkDateInterval: DateInterval,
    val intervalCouponType: String,
    val couponDuration: Long?,
    val couponNominal: Long,
    val couponMaxQuantity: Long,
    val minProductPrice: Long?,
)
