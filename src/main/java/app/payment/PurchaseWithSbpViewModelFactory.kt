/*
 * A ViewModelProvider factory that ignores the requested class and always returns a new
 * PurchaseWithSbpViewModel built from its binding id and purchase.
 */
package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Creates the SBP binding payment's [PurchaseWithSbpViewModel] for the binding id and the purchase.
 */
class PurchaseWithSbpViewModelFactory(
    private val bindingId: String,
    private val purchaseId: PurchaseId,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PurchaseWithSbpViewModel(bindingId, purchaseId) as T
}
