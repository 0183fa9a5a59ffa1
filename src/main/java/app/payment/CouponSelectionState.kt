/*
 * Models the coupon cell as one interface whose only shared member says whether the list under the
 * cell is open. CouponsEmpty and CouponSelection return the listVisible value they were built
 * with, so the list stays open or closed across a change. The two carrying states are data
 * classes, so they compare equal when all their fields match.
 */
package app.payment

/**
 * What the pay sheet's coupon cell shows: no coupons ([NoopCheck]), a request in flight
 * ([CouponsEmpty]), a list with nothing chosen ([NotSelected]) or a chosen coupon
 * ([CouponSelection]).
 */
interface CouponSelectionState {
    /** Whether the coupon list under the cell is open. */
    val isListVisible: Boolean
}

/** The user has no coupons for this purchase: the coupon cell is hidden. */
object NoopCheck : CouponSelectionState {
    /**
     * Always false: with no coupons there is no list to open.
     */
    override val isListVisible: Boolean
        get() = false
}

/**
 * A coupon is being applied or removed; the list keeps its visibility until the new state
 * arrives.
 */
data class CouponsEmpty(@JvmField val listVisible: Boolean) : CouponSelectionState {
    override val isListVisible: Boolean
        get() = listVisible
}

/**
 * A chosen coupon among [coupons]. [locked] blocks changing it (a payment or another change is
 * under way).
 */
data class CouponSelection(
    @JvmField val listVisible: Boolean,
    @JvmField val locked: Boolean,
    @JvmField val selectedCoupon: CouponUiModel,
    @JvmField val coupons: ArrayList<CouponUiModel>,
) : CouponSelectionState {
    override val isListVisible: Boolean
        get() = listVisible
}
