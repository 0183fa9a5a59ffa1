/*
 * Extension properties that give the result screen one set of names (purchaseInfo, purchaseId,
 * flags) over the PaymentResult kinds, whose own fields are named differently. Each getter
 * forwards one stored field or returns a constant, so nothing is cached and every read reflects
 * the object as it is now. purchaseDetails and paymentDetails both call errorText() on the same
 * cause, so the two texts are always equal.
 */
package app.payment

import ru.rustore.sdk.pay.model.PurchaseId

// What the result screen (ResultDispatchLambda case 3) reads of the PaymentResult kinds that the
// view model builds, derived from the fields they carry.

/** The purchase whose product the header shows. */
internal val ProductPurchaseSuccess.purchaseInfo: Purchase
    get() = product

/** Only an authorized (or web) session gets the status check whose progress is shown. */
internal val ProductPurchaseSuccess.isAuthorized: Boolean
    get() = !userUnauthorized

/** In the white-label mode the sheet closes by itself: no OK button. */
internal val ProductPurchaseSuccess.hideOkButton: Boolean
    get() = whiteLabelEnabled

/** The bonus accrual that follows the purchase. */
internal val ProductPurchaseSuccess.resultAction: PaymentAction
    get() = bonusesAccrual

/**
 * Nullable: whatever id the wrapped failure holds, null included, is passed on unchanged.
 */
val ProductPurchaseFailure.purchaseId: PurchaseId?
    get() = failure.purchaseId

val ProductPurchaseFailure.purchaseInfo: PurchaseFailure
    get() = failure

/**
 * Same rule as the product failure, but read from failureResult.
 */
val ProductBankAppError.purchaseId: PurchaseId?
    get() = failureResult.purchaseId

val ProductBankAppError.purchaseInfo: PurchaseFailure
    get() = failureResult

/** A bank app failure is not restarted: another bank app is chosen instead. */
val ProductBankAppError.restartPurchaseAvailable: Boolean
    get() = false

/** No session user means the user is not logged in. */
val ProductBankAppError.userUnauthorized: Boolean
    get() = user == null

/** The failed purchase's text as the screen shows it. */
val PurchaseFailure.purchaseDetails: String
    get() = cause.errorText()

/** The failed payment's text as the screen shows it. */
val PurchaseFailure.paymentDetails: String
    get() = cause.errorText()

/** The error carries no purchase. */
val ApplicationBankAppError.purchaseId: PurchaseId?
    get() = null

/** The bank app that could not take the payment. */
val ApplicationBankAppError.errorDescription: String
    get() = bankName
