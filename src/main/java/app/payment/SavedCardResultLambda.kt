/*
 * Reacts to a saved-card result. SavedCardPaid sends the request to the saved-card payment
 * processor with false as its second argument, and SavedCardFailed fails the handler with a common
 * payment exception. Any other result is ignored.
 */
package app.payment

import kotlin.jvm.internal.Lambda

import ru.rustore.sdk.pay.model.RuStorePaymentException

class SavedCardResultLambda(
    val handler: SavedCardPaymentHandler,
    val request: PaymentRequest,
) : Lambda<Unit>(1), (SavedCardResult) -> Unit {

    override fun invoke(p1: SavedCardResult) {
        if (p1 == SavedCardPaid) {
            val payment = handler.component.savedCardPayment.value
            payment.processor.pay(request, false)
        } else if (p1 == SavedCardFailed) {
            handler.fail(
                RuStorePaymentException.RuStorePaymentCommonException("Error occurred during payment by saved card")
            )
        }
    }
}
