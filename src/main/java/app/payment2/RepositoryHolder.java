package app.payment2;

import androidx.annotation.NonNull;

import app.payment.StateStoreHolder;

/**
 * Holds one state holder; the reference is final after construction.
 */
public final class RepositoryHolder {

    public final StateStoreHolder repository;

    public RepositoryHolder(@NonNull StateStoreHolder repository) {
        this.repository = repository;
    }
}
