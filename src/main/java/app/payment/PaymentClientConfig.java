/*
 * Pairs a CallbackSource client with its Settings in two final fields that are set once in the
 * constructor.
 */
package app.payment;

import app.config.Settings;
import app.installation.CallbackSource;

public final class PaymentClientConfig {
    public final CallbackSource client;
    public final Settings settings;

    public PaymentClientConfig(CallbackSource apiClient, Settings settings) {
        this.client = apiClient;
        this.settings = settings;
    }
}
