/*
 * Stores the two dependencies of the pay sheet's load event, each under two names: analytics and
 * sender hold the same ad loader, and config and paramsProvider hold the same params source. All
 * four fields are final and are set once, in the constructor.
 */
package app.payment;

/**
 * The constructor takes the config first and the ad loader second.
 */
public final class PaySheetLoadAnalytics {
    public final AdLoader analytics;
    public final AnalyticsParamsSource config;
    /** The ad loader ([analytics]) under the name the sheet's load event is sent through. */
    public final AdLoader sender;
    /** The params source ([config]) under the name the sheet's load event reads its params from. */
    public final AnalyticsParamsSource paramsProvider;

    public PaySheetLoadAnalytics(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        this.config = analyticsParamsSource;
        this.analytics = adLoader;
        this.sender = adLoader;
        this.paramsProvider = analyticsParamsSource;
    }
}
