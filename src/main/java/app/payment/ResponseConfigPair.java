package app.payment;

public final class ResponseConfigPair {

    public final AnalyticsParamsSource response;
    public final AdLoader config;

    public ResponseConfigPair(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        // Both arguments are required; a null throws NullPointerException.
        analyticsParamsSource.getClass();
        adLoader.getClass();
        this.response = analyticsParamsSource;
        this.config = adLoader;
    }
}
