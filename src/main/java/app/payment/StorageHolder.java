/*
 * Holds an ApiClientHolder, throwing NullPointerException at construction if it is null.
 */
package app.payment;

public final class StorageHolder {
    public final ApiClientHolder storage;

    public StorageHolder(ApiClientHolder apiClientHolder) {
        apiClientHolder.getClass();
        this.storage = apiClientHolder;
    }
}
