package app.payment;

import installation.LocalCache;

/**
 * Immutable wrapper for one LocalCache. The reference never changes after construction.
 */
public final class CacheHolder {

    public final LocalCache localCache;

    public CacheHolder(LocalCache localCache) {
        this.localCache = localCache;
    }
}
