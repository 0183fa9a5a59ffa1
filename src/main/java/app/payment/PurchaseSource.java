/*
 * Pairs the purchase requests' callback source with the config source it is read with, and rejects
 * nulls when built.
 */
package app.payment;

import app.installation.CallbackSource;

/**
 * Holds the purchase requests' source (over the payment request factory) and the configuration
 * source it is read with.
 */
public final class PurchaseSource {
    public final CallbackSource source;
    public final ConfigSource config;

    public PurchaseSource(CallbackSource callbackSource, ConfigSource configSource) {
        // getClass() throws NullPointerException on a null argument, so a missing source fails
        // here instead of later.
        callbackSource.getClass();
        configSource.getClass();
        this.source = callbackSource;
        this.config = configSource;
    }
}
