/*
 * Holds a StoreRepository; the getClass call rejects a null one at construction.
 */
package app.payment;

public final class GatewayHolder {
    public final StoreRepository gateway;

    public GatewayHolder(StoreRepository storeRepository) {
        storeRepository.getClass();
        this.gateway = storeRepository;
    }
}
