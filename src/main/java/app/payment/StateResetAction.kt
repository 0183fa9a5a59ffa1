/*
 * Resets the store's shared state to its initial state, but only while it still holds the value
 * captured in expectedState. The invoke argument is ignored, and both action types do the same
 * thing.
 */
package app.payment

import java.util.concurrent.atomic.AtomicReference

class StateResetAction(
    val paymentStore: PaymentStore,
    val expectedState: AtomicReference<Any>,
    private val actionType: Int
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any = when (actionType) {
        0 -> {
            resetState(expectedState, paymentStore.stateRef)
        }

        else -> {
            resetState(expectedState, paymentStore.stateRef)
        }
    }

    private fun resetState(expectedState: AtomicReference<Any>, stateRef: AtomicReference<Any>) {
        val value = expectedState.get()
        val initialState = paymentStore.initialState
        while (true) {
            if (stateRef.compareAndSet(value, initialState)) {
                return
            }
            // compareAndSet compares by identity, so the loop retries only while the same object
            // is still stored and stops once another thread has replaced it.
            if (stateRef.get() !== value) {
                return
            }
        }
    }
}
