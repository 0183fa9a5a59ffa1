package app.payment;

/**
 * Immutable pairing of an analytics params source with an ad loader.
 */
public final class RequestConfig {
    public final AnalyticsParamsSource request;
    public final AdLoader callback;

    public RequestConfig(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        this.request = analyticsParamsSource;
        this.callback = adLoader;
    }
}
