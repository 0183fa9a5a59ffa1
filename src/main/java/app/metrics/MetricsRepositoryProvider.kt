/*
 * Lazily builds one repository over a new database helper, and every caller shares it.
 */
package app.metrics

import android.content.Context

/** Hands out the one [MetricsRepository] of the metrics graph, made on first use. */
class MetricsRepositoryProvider(context: Context) {

    val instance: MetricsRepository by lazy { MetricsRepository(MetricsDatabase(context)) }
}
