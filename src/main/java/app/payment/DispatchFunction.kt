/*
 * Supplies a ViewModelStore by case. Case 11 reaches the fragment through one wrapping
 * DispatchFunction, and any other case treats the source as the fragment itself.
 */
package app.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * The full method list's view model store producer (`DispatchFunction(DispatchFunction(this, 10), 11)`
 * in PaymentMethodsFragment): 10 stands for the screen itself, 11 unwraps such a producer; both give
 * the screen's own [ViewModelStore], so its model lives as long as the screen.
 */
class DispatchFunction(@JvmField val source: Any, @JvmField val case: Int) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = when (case) {
        // Only one level is unwrapped. The inner producer's source must be a Fragment, or this
        // throws ClassCastException.
        11 -> ((source as DispatchFunction).source as Fragment).viewModelStore
        else -> (source as Fragment).viewModelStore
    }
}
