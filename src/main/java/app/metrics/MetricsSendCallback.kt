/*
 * Handles the first batch's result as a function value whose behaviour is picked by type.
 */
package app.metrics

import android.util.Log

/**
 * Outcome of the batch sent when the first event is stored: type 0 takes the failure and logs it
 * (the events stay stored for the job), other types take the success value.
 */
internal class MetricsSendCallback(

    private val sender: MetricsEventSender,

    private val type: Int

) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Only type 0 treats its argument as a Throwable; every type returns Unit and drops any
        // success value.
        if (type == 0) {
            Log.w("Metrics", "Sending the stored metrics events failed", value as Throwable)
        }
        return Unit
    }
}
