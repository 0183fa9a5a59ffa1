package app.payment

/**
 * Holds one coupon as offered to the user. Nullable fields print as "null" in toString.
 */
data class UserCouponInfoDto(
    val deepLink: String,
    val name: String,
    val deepLinkCouponType: String,
    val isFirstPurchaseOnly: Boolean,
    val userShortDescription: String,
    val userFullDescription: String,
    val publisherDescription: String?,
    val deepLinkDateInterval: DateInterval,
    val intervalCouponType: String,
    val couponDateInterval: DateInterval?,
    val couponDuration: Long?,
    val couponNominal: Long,
    val couponMaxQuantity: Long,
    val minProductPrice: Long?,
    val couponUserStatus: String,
    val couponId: String?,
) {
    /**
     * The output is labelled UserCouponInfoDto, the class name. It lists every
     * constructor field in declaration order, so a new field must be added here by hand or it will
     * not appear.
     */
    override fun toString(): String =
        "UserCouponInfoDto(deepLink=$deepLink, name=$name, deepLinkCouponType=$deepLinkCouponType, " +
            "isFirstPurchaseOnly=$isFirstPurchaseOnly, userShortDescription=$userShortDescription, " +
            "userFullDescription=$userFullDescription, publisherDescription=$publisherDescription, " +
            "deepLinkDateInterval=$deepLinkDateInterval, intervalCouponType=$intervalCouponType, " +
            "couponDateInterval=$couponDateInterval, couponDuration=$couponDuration, " +
            "couponNominal=$couponNominal, couponMaxQuantity=$couponMaxQuantity, " +
            "minProductPrice=$minProductPrice, couponUserStatus=$couponUserStatus, couponId=$couponId)"
}
