package app.payment;

public final class ScreenParams {
    public final AnalyticsParamsSource config;
    public final AdLoader logger;

    public ScreenParams(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        // Both arguments must be non-null; getClass throws NullPointerException otherwise.
        analyticsParamsSource.getClass();
        adLoader.getClass();
        this.config = analyticsParamsSource;
        this.logger = adLoader;
    }
}
