/*
 * Holds one CallbackSource client in a final field, set once at construction.
 */
package app.payment;

import app.installation.CallbackSource;

public final class ApiClientHolder {
    public final CallbackSource client;

    public ApiClientHolder(CallbackSource callbackSource) {
        this.client = callbackSource;
    }
}
