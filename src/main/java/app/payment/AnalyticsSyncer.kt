package app.payment

/**
 * A screen's analytics pair: the event parameters ([params]) and the loader that sends the events
 * ([sender]). Built by ServiceFactory 15.
 */
class AnalyticsSyncer(
    @JvmField val params: AnalyticsParamsSource,
    @JvmField val sender: AdLoader,
)
