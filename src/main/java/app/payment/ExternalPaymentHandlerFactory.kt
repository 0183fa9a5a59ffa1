/*
 * Lets a ViewModelProvider create the handler with its purchase id. It ignores modelClass and
 * always returns an ExternalPaymentHandler.
 */
package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.model.PurchaseId

/** Builds [ExternalPaymentHandler] for the purchase whose external payment is awaited. */
class ExternalPaymentHandlerFactory(private val purchaseId: PurchaseId) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so asking for another view model class returns the handler anyway,
     * and it fails with ClassCastException where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ExternalPaymentHandler(purchaseId) as T
}
