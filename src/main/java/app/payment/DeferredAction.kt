/*
 * Invoking it dispatches on kind. Kind 26 casts the owner to MetricsEventSender, so an owner of
 * any other type throws ClassCastException, and then calls flush on the sender's event manager.
 * Any other kind throws IllegalArgumentException, so no unknown kind passes silently.
 */
package app.payment

import app.metrics.MetricsEventSender

/**
 * Deferred work by [kind] on [owner]. Kind 26: sends the stored metrics batch of a
 * [MetricsEventSender] now (`PaymentStepLambda` case 15 runs it once per sender, off the main
 * thread), so events of this run need not wait for the daily job.
 */
class DeferredAction(private val owner: Any?, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            26 -> {
                (owner as MetricsEventSender).graph.eventManager.value.flush()
                // Returns Unit so the caller gets a non-null value once the flush has returned.
                Unit
            }

            else -> throw IllegalArgumentException("No deferred action for kind $kind")
        }
    }
}
