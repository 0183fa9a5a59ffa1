/*
 * A factory that ignores the requested class and builds a ReceiptViewModel for the address the
 * receipt went to.
 */
package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the receipt-sent screen's [ReceiptViewModel] for the e-mail the receipt went to.
 */
class ReceiptViewModelFactory(private val email: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ReceiptViewModel(email) as T
}
