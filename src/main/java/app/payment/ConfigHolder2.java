package app.payment;

/**
 * The constructor takes the config first and the ad loader second.
 */
public final class ConfigHolder2 {
    public final AdLoader analytics;
    public final AnalyticsParamsSource config;

    public ConfigHolder2(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        this.config = analyticsParamsSource;
        this.analytics = adLoader;
    }
}
