package app.payment

/**
 * The saved-card screen's analytics: the event parameters ([params]) and the loader that sends
 * them ([adLoader]); built by DependencyFactory 24. Nothing reads its holder yet.
 */
class SavedCardHolder(
    @JvmField val params: AnalyticsParamsSource,
    @JvmField val adLoader: AdLoader,
)
