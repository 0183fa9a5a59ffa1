/*
 * Recognises the card form's two redirect URLs and turns them into the flow's outcome. Matching is
 * by prefix, so a URL with a query or extra path after either base still counts.
 */
package app.payment

import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * The end of the new card form (PaymentFragment, PayWebViewClient kind 0): after the card is
 * submitted the bank's page goes to the success or fail URL that [NewCardPaymentUseCase] gave when
 * it created the payment. Success shows the purchase's result once its status is final (the
 * host's [SheetHost.openPurchase]); fail ends the flow with the failure.
 */
internal object CardFormRedirect {
    private const val SUCCESS_URL = "https://api-m.rustore.ru/payment/redirect/success"
    private const val FAIL_URL = "https://api-m.rustore.ru/payment/redirect/fail"

    /** Whether [url] is one of the two ends; it is then handled and not loaded. */
    fun handle(url: String): Boolean {
        val success = url.startsWith(SUCCESS_URL)
        if (!success && !url.startsWith(FAIL_URL)) return false
        // The current purchase and the host are read from the registry only once a redirect URL
        // has been recognised.
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        val purchase = registry.paymentStateHolder.value.state.selection.current
        val host = registry.fragmentHost.value
        // A success with no current purchase falls through to the failure branch, since there is
        // no id to open.
        if (success && purchase != null) {
            host.openPurchase(purchase.purchaseId)
        } else {
            val error = RuStorePaymentException.RuStorePaymentCommonException("Payment by new card failed")
            // Every purchase field goes through ?., so a failure is posted even when no purchase
            // is selected, with those fields null.
            host.post(PurchaseFailure(
                purchase?.orderId, purchase?.purchaseId, purchase?.productId, purchase?.invoiceId,
                purchase?.quantity, purchase?.purchaseType, purchase?.sandbox, purchase?.productType, error,
            ), false)
        }
        // Returns true for both ends, so neither redirect page is loaded.
        return true
    }
}

/**
 * The card form's screen state ([NewCardFormViewModel]): the form opens once its payment is created,
 * with the page's URL as its argument, so the page is shown at once.
 */
fun NewCardFormViewModel.showForm() = stateStore.setValue(Singletons.CONTENT)
