package app.payment;

import core.LocalCache;

/**
 * Repository around one LocalCache, which is fixed when the repository is constructed.
 */
public final class StoreRepository {

    public final LocalCache localCache;

    public StoreRepository(ProductParser productParser, LocalCache localCache, ConfigSource configSource) {
        this.localCache = localCache;
    }
}
