/*
 * Holds one StoreRepository for use by the payment code.
 */
package app.payment;

public final class RepositoryHolder {

    public final StoreRepository storeRepository;

    public RepositoryHolder(StoreRepository storeRepository) {
        this.storeRepository = storeRepository;
    }
}
