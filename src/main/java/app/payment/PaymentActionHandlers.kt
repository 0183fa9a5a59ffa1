package app.payment

// PaymentActionHandler's operations under the names the purchase creation screen's click
// listener uses.

/** The coupon state with its list opened or closed. */
fun PaymentActionHandler.toggleCouponList(state: CouponSelectionState): CouponSelectionState =
    PaymentActionHandler.toggleListVisible(state)

/** The analytics that records the coupon list being opened or closed. */
val PaymentActionHandler.couponsAnalytics: PaymentAnalytics
    get() = analytics

/** Removes the chosen coupon from the purchase in [state]; see [PaymentActionHandler.handleAction]. */
fun PaymentActionHandler.handleExternalPayment(
    state: PaymentMarker,
    onState: functions.Mapper,
    onMessage: functions.Mapper,
    onRequest: functions.Mapper,
) = handleAction(state, onState, onMessage, onRequest)
