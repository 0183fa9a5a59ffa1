package app.metrics

import android.app.job.JobParameters
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService

internal class JobFinishCallback(

    private val service: SendMetricsEventJobService,

    private val params: JobParameters,

    private val type: Int

) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {

        when (type) {

            0 -> value as Throwable

            else -> value as Unit

        }

        // A wrong value type throws first; jobFinished runs only while stopped is false.
        if (!service.stopped) {

            // false asks the system not to reschedule this job.
            service.jobFinished(params, false)

        }

        return Unit

    }

}
