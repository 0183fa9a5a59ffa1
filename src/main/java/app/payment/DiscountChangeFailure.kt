package app.payment

/**
 * A coupon or bonuses change on the pay sheet that failed or was refused because the purchase is
 * locked; the screen shows its message at the discount anchor. Coupons: [DefaultReporter]
 * (selection failed), [CouponUnselectError], [CouponSelectLocked], [DefaultAction] (removal
 * locked). Bonuses: [BonusSelectionError], [BonusUnselectError], [NoAction] (use locked),
 * [BonusUnselectLocked].
 */
interface DiscountChangeFailure

/** A pay sheet discount event, as the view model receives it. */
typealias CouponBonusEvent = DiscountChangeFailure

/** Removing the coupon failed. */
object CouponUnselectError : DiscountChangeFailure

/** A coupon cannot be chosen now: the purchase is locked. */
object CouponSelectLocked : DiscountChangeFailure

/** Spending bonuses failed. */
object BonusSelectionError : DiscountChangeFailure

/** [BonusSelectionError] under the name the discount request handler uses. */
typealias BonusSelectError = BonusSelectionError

/** Stopping spending bonuses failed. */
object BonusUnselectError : DiscountChangeFailure

/** Bonuses cannot be spent now: the purchase is locked. */
object NoAction : DiscountChangeFailure

/** Spending bonuses cannot be stopped now: the purchase is locked. */
object BonusUnselectLocked : DiscountChangeFailure
