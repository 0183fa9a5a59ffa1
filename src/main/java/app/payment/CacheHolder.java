package app.payment;

import app.installation.CallbackSource;

/**
 * Immutable wrapper for one PendingPayment. The reference never changes after construction.
 */
public final class CacheHolder {

    public final CallbackSource localCache;

    public CacheHolder(CallbackSource localCache) {
        this.localCache = localCache;
    }
}
