package app.payment

import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The pay sheet's host as navigation reads it: the same object the registry holds as its
 * [SheetHost], so screens open in the sheet that registered itself there.
 */
class FragmentHost : SheetHost() {
    // The purchase processor ([PurchaseProcessor.processPaymentMethod]) hands the methods that
    // are paid on their own screen, and its failures, to the host.

    /** A saved card was chosen: pays with its binding [bindingId]. */
    fun onBankSelected(bindingId: String) = openBankApp(bindingId)

    /** SBP without a binding was chosen: the user picks a bank app. */
    fun onNoBindingSelected(purchaseId: PurchaseId) = openPaymentForm(purchaseId)

    /** A saved SBP binding was chosen. */
    fun onSbpBindingSelected(bindingId: String, purchaseId: PurchaseId) = openSbp(bindingId, purchaseId)

    /** SberPay was chosen: pays in the SberPay app ([openSberPay]). */
    fun onSberPaySelected(purchaseId: PurchaseId) = openSberPay(purchaseId)

    /** The ERIP bill was chosen ([MobileMethod]). */
    fun onMobileSelected(purchaseId: PurchaseId) = openAlternativePayment(purchaseId)

    /** The payment failed: the flow ends with [failure] on the result screen. */
    fun onPurchaseFailed(failure: PurchaseFailure, keepBackStack: Boolean) = post(failure, keepBackStack)

    /** A checkout screen's result ([CheckoutViewModel]): the flow ends with [result]. */
    fun send(result: PurchaseResult, keepBackStack: Boolean) = post(result, keepBackStack)
}
