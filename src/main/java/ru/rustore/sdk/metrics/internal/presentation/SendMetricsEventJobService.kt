/*
 * onStartJob runs the upload action as a Completable on PurchaseSchedulers.io() and returns true
 * at once, which tells the system the work is still going on. JobFinishCallback then reports the
 * end, with case 1 and Unit on success or case 0 and the error.
 */
package ru.rustore.sdk.metrics.internal.presentation

import android.app.job.JobParameters
import android.app.job.JobService
import app.metrics.JobFinishCallback
import app.metrics.MetricsServiceAction
import app.net.MetricsGraph
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Completable

/**
 * The daily metrics upload job (id 88123556, scheduled by `PaymentStepLambda` case 15): sends the
 * stored events as one batch off the main thread, then finishes without asking for a reschedule;
 * events that failed to go stay stored for the next run.
 */
class SendMetricsEventJobService : JobService() {

    /** Set when the system stops the job; a late finish is then not reported. */
    @Volatile
    @JvmField
    var stopped: Boolean = false

    val graph: Lazy<MetricsGraph> = lazy { MetricsServiceAction(this, 0).invoke() as MetricsGraph }

    override fun onStartJob(params: JobParameters): Boolean {
        // Reset for each run, so a stop from an earlier run does not hide this run's finish.
        stopped = false
        Completable.fromAction { MetricsServiceAction(this, 1).invoke() }
            .subscribeOn(PurchaseSchedulers.io())
            .subscribe({ JobFinishCallback(this, params, 1).invoke(Unit) },
                { JobFinishCallback(this, params, 0).invoke(it) })
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        stopped = true
        // Returning false asks the system not to reschedule the stopped run.
        return false
    }
}
