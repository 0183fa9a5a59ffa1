/*
 * Immutable holder that exposes one StoreRepository through its public field, source.
 */
package app.payment;

public final class ApiHolder {
    public final StoreRepository source;

    public ApiHolder(StoreRepository sdkCustomEventReposiroty) {
        this.source = sdkCustomEventReposiroty;
    }
}
