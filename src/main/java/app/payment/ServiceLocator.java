/*
 * Holds the period store, analytics parameter source, ads source and an Android context. The first
 * three are null-checked in the constructor; the context is not.
 */
package app.payment;

import android.content.Context;

import app.payment.ads.AdsSource;

public final class ServiceLocator {
    public final PeriodHolder store;
    public final AnalyticsParamsSource settings;
    public final AdsSource network;
    public final Context context;

    public ServiceLocator(PeriodHolder periodHolder, AnalyticsParamsSource analyticsParamsSource, AdsSource adsSource, Context context) {
        periodHolder.getClass();
        analyticsParamsSource.getClass();
        adsSource.getClass();
        this.store = periodHolder;
        this.settings = analyticsParamsSource;
        this.network = adsSource;
        this.context = context;
    }
}
