/*
 * Supplies the ViewModelStore for a screen's view model. Index 0 reads it straight from a store
 * owner; any other index delegates to the wrapped manager.
 */
package app.payment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The store producer of a screen's view model: `PaymentSessionManager(PaymentSessionManager(owner, 0), 1)`.
 * Case 0 reads the owner's store; case 1 asks the producer it wraps.
 */
class PaymentSessionManager(
    private val source: Any,
    private val index: Int,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = when (index) {
        // A source of the wrong type for its index throws ClassCastException on the first
        // invoke(), not in the constructor.
        0 -> (source as ViewModelStoreOwner).viewModelStore
        else -> (source as PaymentSessionManager).invoke()
    }
}
