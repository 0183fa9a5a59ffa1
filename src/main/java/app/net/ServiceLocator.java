/*
 * Holds analytics settings and a logger, and builds a k_2 from a DispatchFunction that is given
 * this instance and 24.
 */
package app.net;

import app.payment.DispatchFunction;

import db.k_2;

public final class ServiceLocator {
    public final k_2 instance;
    public final AnalyticsLogger logger;
    public final AnalyticsSettings settings;

    public ServiceLocator(AnalyticsSettings analyticsSettings, AnalyticsLogger analyticsLogger) {
        this.settings = analyticsSettings;
        this.logger = analyticsLogger;
        // Runs after both fields are assigned, so the instance handed over already has them set.
        this.instance = new k_2(new DispatchFunction(this, 24));
    }
}
