package app.payment;

public final class AnalyticsDependencies {
    public final AnalyticsParamsSource config;
    public final AdLoader logger;

    public AnalyticsDependencies(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        // Both arguments must be non-null; getClass throws NullPointerException otherwise.
        analyticsParamsSource.getClass();
        adLoader.getClass();
        this.config = analyticsParamsSource;
        this.logger = adLoader;
    }
}
