/*
 * An identity function from a coupon type string to the text shown: it returns the very string
 * passed in, with no formatting.
 */
package app.payment

/** A coupon type as the coupon-links query writes it (DeeplinkUrlBuilderLambda): as the host gives it. */
class CouponTypeFormatter : (String) -> CharSequence {
    override fun invoke(type: String): CharSequence = type

    /** Stateless, so one shared instance serves every caller. */
    companion object {
        @JvmField
        val instance = CouponTypeFormatter()
    }
}
