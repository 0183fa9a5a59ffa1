package app.payment

/**
 * A screen's analytics pair: the event parameters ([params]) and the loader that sends the events
 * ([sender]). Built by ServiceFactory 2.
 */
class AnalyticsAdsRepository(
    @JvmField val params: AnalyticsParamsSource,
    @JvmField val sender: AdLoader,
)
