/*
 * Holds a params source and an ad loader together and rejects null for either when built.
 */
package app.payment;

/**
 * Pairs the analytics params source with the event sender, like the other screens' analytics
 * pairs.
 */
public final class AdSettings {
    public final AnalyticsParamsSource paramsSource;
    public final AdLoader tracker;

    public AdSettings(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        // getClass() throws NullPointerException on a null argument, before any field is set.
        analyticsParamsSource.getClass();
        adLoader.getClass();
        this.paramsSource = analyticsParamsSource;
        this.tracker = adLoader;
    }
}
