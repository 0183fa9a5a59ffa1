/*
 * Intercepts navigation on the phone payment page. A URL starting with the success or fail prefix
 * is consumed and turned into an action on the screen's view model; any other URL is left for the
 * WebView. Because the test is on the prefix, query parameters after either address still match.
 */
package app.payment

/**
 * The end of the phone balance payment's operator page (PurchaseWithPhoneFragment, PayWebViewClient
 * kind 4): once the number is confirmed the page goes to the success or fail URL that
 * [PaymentInteractor] created the MOBILE payment with. Success shows the purchase's result once its
 * status is final (the host's [SheetHost.openPurchase]); fail ends the flow with the page's error
 * (ResultDispatchLambda case 4).
 */
internal object PhonePageRedirect {
    private const val SUCCESS_URL = "https://api.example/payment/redirect/success"
    private const val FAIL_URL = "https://api.example/payment/redirect/fail"

    /** Whether [url] is one of the two ends of [screen]'s page; it is then handled and not loaded. */
    fun handle(url: String, screen: PurchaseWithPhoneFragment): Boolean {
        val success = url.startsWith(SUCCESS_URL)
        if (!success && !url.startsWith(FAIL_URL)) return false
        // The view model is read only after a match, so ordinary page loads never touch it.
        val viewModel = screen.viewModel.value
        val purchase = viewModel.stateHolder.state.selection.current
        // A success URL with no purchase in the selection falls into the fail branch, so the flow
        // still ends with the page's error.
        if (success && purchase != null) {
            viewModel.productCache.results.openPurchase(purchase.purchaseId)
        } else {
            ResultDispatchLambda(viewModel, 4).invoke(url)
        }
        return true
    }
}
