/*
 * Immutable pair of an AnalyticsParamsSource and an AdLoader, both set by the constructor.
 */
package app.payment;

public final class RequestConfig {
    public final AnalyticsParamsSource analyticsParamsSource;
    public final AdLoader adLoader;

    public RequestConfig(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        this.analyticsParamsSource = analyticsParamsSource;
        this.adLoader = adLoader;
    }
}
