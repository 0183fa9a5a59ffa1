/*
 * Ties a status poll to the view model. It sets the purchase type, subscribes to the poller's
 * final event for the payment's purchase id, and registers the subscription's disposal among the
 * view model's closeables. The outcome is decided when that event arrives, not when the payment is
 * created.
 */
package app.payment

import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * PayMappingLambda case 0: the ERIP payment of the bill screen's view model was created. The
 * purchase takes the payment's purchase type, and, while the screen shows the bill's purchase, its
 * status is polled as for a payment made outside the sheet ([PurchaseStatusPoller]: every 1.5 s up to
 * 60 s): paid ends in the success result, rejected, still unpaid at the deadline or a failed check
 * in the failure ([PaymentViewModel.postError]). The poll ends with the view model.
 */
internal fun PaymentViewModel.awaitBillPayment(payment: Payment.Direct) {
    val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
    purchaseManager.setPurchaseType(payment.purchaseType)
    val poll = registry.statusPoller.value.finalEvent(payment.purchaseId)
        .subscribe({ event ->
            val purchase = registry.paymentStateHolder.value.state.selection.current
            // A rejection posts an error even when no purchase is selected. Any other final event
            // posts success only if a purchase is still selected, and otherwise posts nothing.
            if (event is ExternalPaymentRejected) {
                postError(RuStorePaymentException.RuStorePaymentCommonException("Payment by ERIP bill was rejected"))
            } else if (purchase != null) {
                resultNavigator.resultChannel.post(Success2(purchase), false)
            }
        }, { postError(it) })
    // As a closeable, the poll is disposed when the view model is cleared, so no result is posted
    // after that.
    addCloseable(AutoCloseable { poll.dispose() })
}
