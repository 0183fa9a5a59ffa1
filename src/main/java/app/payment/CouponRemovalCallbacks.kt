/*
 * Callbacks for when a coupon removal ends. The two failure callbacks restore the state saved
 * before the removal and then report CouponUnselectError, while the success callback does nothing.
 * The failure path therefore depends on the caller capturing previousState before it changed the
 * screen.
 */
package app.payment

import functions.Mapper
import ru.rustore.sdk.pay.model.InvoiceId

// What PaymentActionHandler runs when the coupon removal it started ends. The new prices of a
// successful removal reach the sheet through the payment events stream (PayActionLambda case 4),
// so the success step has nothing left to show.

/**
 * The removal of an application purchase's coupon failed: the screen goes back to [previousState]
 * (the coupon shown again) and shows [CouponUnselectError].
 */
class ApplicationCouponCallback(
    private val viewModelMapper: Mapper,
    private val previousState: ApplicationPurchaseState,
    private val actionHandler: Mapper,
    private val handler: PaymentActionHandler,
    private val invoiceId: InvoiceId?,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Restored before the error is sent, so the earlier state is back in place when the error
        // is handled.
        viewModelMapper.invoke(previousState)
        actionHandler.invoke(CouponUnselectError)
    }
}

/**
 * The removal of a product's or subscription's coupon failed ([kind] is the product type code):
 * the screen goes back to [previousState] and shows [CouponUnselectError].
 */
class CouponApplyCallback(
    private val viewModelMapper: Mapper,
    private val previousState: PaymentMarker,
    private val actionHandler: Mapper,
    private val handler: PaymentActionHandler,
    private val kind: Int,
    private val invoiceId: InvoiceId?,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Same order as the application case: the state first, then the error.
        viewModelMapper.invoke(previousState)
        actionHandler.invoke(CouponUnselectError)
    }
}

/**
 * The coupon [couponId] was removed ([variant] 1): the new discounts already went to the sheet
 * on the payment events stream. The code names no analytics event for a removal, so none is sent.
 */
class CouponSelectionAction(
    private val handler: PaymentActionHandler,
    private val couponId: String,
    private val kind: Int,
    private val invoiceId: InvoiceId?,
    private val useConditionType: Int,
    private val variant: Int,
) : (Any?) -> Unit {
    /**
     * Ignores the result and returns Unit for every variant.
     */
    override fun invoke(result: Any?) = Unit
}
