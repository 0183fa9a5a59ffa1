/*
 * Pairs the params source with the ad loader that sends events; both are required and fixed once
 * built.
 */
package app.payment;

public final class AnalyticsDependencies {
    public final AnalyticsParamsSource analyticsParamsSource;
    public final AdLoader adLoader;

    public AnalyticsDependencies(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        // Both arguments must be non-null; getClass throws NullPointerException otherwise.
        analyticsParamsSource.getClass();
        adLoader.getClass();
        // The fields are final, so the pair never changes after construction.
        this.analyticsParamsSource = analyticsParamsSource;
        this.adLoader = adLoader;
    }
}
