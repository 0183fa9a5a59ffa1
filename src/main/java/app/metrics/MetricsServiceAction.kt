/*
 * For the job service, code 0 returns the MetricsGraph built for that service; any other code
 * flushes the event manager held in the service's graph and returns Unit.
 */
package app.metrics

import app.net.MetricsGraph
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService

internal class MetricsServiceAction(

    private val service: SendMetricsEventJobService,

    private val type: Int

) : (() -> Any?) {

    override fun invoke(): Any? {

        return when (type) {

            0 ->
                MetricsGraph.forContext(service)

            else -> {
                service.graph.value.eventManager.value.flush()
                Unit
            }

        }

    }

}
