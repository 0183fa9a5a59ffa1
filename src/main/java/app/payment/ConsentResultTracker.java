package app.payment;

/**
 * The PSP consent screen's analytics: the common event parameters and the sender of its events.
 */
public final class ConsentResultTracker {
    public final AnalyticsParamsSource paramsSource;
    public final AdLoader tracker;

    public ConsentResultTracker(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        analyticsParamsSource.getClass();
        adLoader.getClass();
        this.paramsSource = analyticsParamsSource;
        this.tracker = adLoader;
    }
}
