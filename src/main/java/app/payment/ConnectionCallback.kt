/*
 * Completes a pending RxJava Single from a connection answer. A non-error answer in variant 1
 * fails it with IllegalStateException.
 */
package app.payment

import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Hands the store app's answer to the waiting [emitter]: variant 0 (connected) emits the session
 * JSON, or fails with the error the call ended in; variant 1 (disconnected) fails with the error.
 * An emitter already done or cancelled ignores it.
 */
class ConnectionCallback(
    private val emitter: SingleEmitter<Any>,
    private val variant: Int,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        when {
            // Checked first, so an error fails the Single in either variant. tryOnError drops the
            // error silently if the emitter is already disposed.
            result is Throwable -> emitter.tryOnError(result)
            variant == 0 -> emitter.onSuccess(result)
            else -> emitter.tryOnError(IllegalStateException("Unexpected answer on disconnect: $result"))
        }
    }
}
