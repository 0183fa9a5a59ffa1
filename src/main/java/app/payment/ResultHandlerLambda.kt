/*
 * Routes purchase results to the PurchaseProcessor. Cases 0 and 1 take the same steps for two
 * result types. They copy the purchase type into the stored session, emit a stage marker and ask
 * the host to show the payment URL. Cases 2 and above report the result as an error.
 */
package app.payment

internal class ResultHandlerLambda(
    private val handler: PurchaseProcessor,
    private val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (caseIndex) {
            0 -> {
                val purchaseResult: PaymentParams = result as PaymentParams
                val h = handler
                val purchaseType = purchaseResult.purchaseType
                val store = h.purchaseStore
                // When no session is stored, the update is skipped, but the marker is still
                // emitted and the page is still shown.
                val session = store.value as PurchaseSession?
                if (session != null) {
                    store.value = session.copy(purchaseType = purchaseType)
                }
                // The stage is emitted before the host shows the page.
                h.emitter.emit(StateMarker)
                h.hostWrapper.host.showPayment(purchaseResult.paymentUrl)
            }
            1 -> {
                // A new-card result emits FormPaymentStage and opens through showNewCardPayment.
                val purchaseResult: NewCardPayment = result as NewCardPayment
                val h = handler
                val purchaseType = purchaseResult.purchaseType
                val store = h.purchaseStore
                val session = store.value as PurchaseSession?
                if (session != null) {
                    store.value = session.copy(purchaseType = purchaseType)
                }
                h.emitter.emit(FormPaymentStage)
                h.hostWrapper.host.showNewCardPayment(purchaseResult.paymentUrl)
            }
            2 -> {
                val error: Throwable = result as Throwable
                handler.reportError(error)
            }
            else -> {
                val error: Throwable = result as Throwable
                handler.reportError(error)
            }
        }
    }
}
