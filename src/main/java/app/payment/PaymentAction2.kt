package app.payment

/**
 * A coupon or bonuses change on the pay sheet that failed or was refused because the purchase is
 * locked; the screen shows its message at the discount anchor. Coupons: [DefaultReporter]
 * (selection failed), [CouponUnselectError], [CouponSelectLocked], [DefaultAction] (removal
 * locked). Bonuses: [BonusSelectionError], [BonusUnselectError], [NoAction] (use locked),
 * [BonusUnselectLocked].
 */
interface PaymentAction2

/** A pay sheet discount event, as the view model receives it. */
typealias CouponBonusEvent = PaymentAction2

/** Removing the coupon failed. */
object CouponUnselectError : PaymentAction2

/** A coupon cannot be chosen now: the purchase is locked. */
object CouponSelectLocked : PaymentAction2

/** Spending bonuses failed. */
object BonusSelectionError : PaymentAction2

/** [BonusSelectionError] under the name the discount request handler uses. */
typealias BonusSelectError = BonusSelectionError

/** Stopping spending bonuses failed. */
object BonusUnselectError : PaymentAction2

/** Bonuses cannot be spent now: the purchase is locked. */
object NoAction : PaymentAction2

/** Spending bonuses cannot be stopped now: the purchase is locked. */
object BonusUnselectLocked : PaymentAction2
