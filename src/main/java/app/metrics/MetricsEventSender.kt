package app.metrics

import app.net.MetricsGraph
import io.reactivex.rxjava3.core.Scheduler

/**
 * Stores analytics events for the metrics upload (`PaymentStepLambda` case 15 does the work): each
 * event goes to the repository, and the first one of the process also sends the stored batch and
 * schedules the daily upload job. [graph] is the graph the job and the upload come from;
 * [scheduler] is where callers run the store.
 */
class MetricsEventSender(
    val repositoryProvider: MetricsRepositoryProvider,
    val graph: MetricsGraph,
    @JvmField val scheduler: Scheduler,
) {

    /** Set once the upload job has been checked for this sender. */
    @Volatile
    var jobScheduled: Boolean = false
}
