/*
 * Pairs an AnalyticsParamsSource with an AdLoader; the getClass calls make construction throw
 * NullPointerException if either one is null.
 */
package app.payment;

public final class ConfigPair {
    public final AnalyticsParamsSource analyticsParamsSource;
    public final AdLoader adLoader;

    public ConfigPair(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        analyticsParamsSource.getClass();
        adLoader.getClass();
        this.analyticsParamsSource = analyticsParamsSource;
        this.adLoader = adLoader;
    }
}
