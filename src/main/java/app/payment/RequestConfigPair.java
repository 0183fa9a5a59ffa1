package app.payment;

public final class RequestConfigPair {

    public final AnalyticsParamsSource request;
    public final AdLoader config;

    public RequestConfigPair(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        // Both arguments are required; a null throws NullPointerException.
        analyticsParamsSource.getClass();
        adLoader.getClass();
        this.request = analyticsParamsSource;
        this.config = adLoader;
    }
}
