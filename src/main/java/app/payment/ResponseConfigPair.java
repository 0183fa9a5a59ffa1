/*
 * Pairs an AnalyticsParamsSource with an AdLoader, rejecting either one being null with a
 * NullPointerException from getClass.
 */
package app.payment;

public final class ResponseConfigPair {

    public final AnalyticsParamsSource analyticsParamsSource;
    public final AdLoader adLoader;

    public ResponseConfigPair(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        analyticsParamsSource.getClass();
        adLoader.getClass();
        this.analyticsParamsSource = analyticsParamsSource;
        this.adLoader = adLoader;
    }
}
