package app.payment;

import core.PendingPayment;

/**
 * Repository around one PendingPayment, which is fixed when the repository is constructed.
 */
public final class StoreRepository {

    public final PendingPayment localCache;

    public StoreRepository(ProductParser productParser, PendingPayment localCache, ConfigSource configSource) {
        this.localCache = localCache;
    }
}
