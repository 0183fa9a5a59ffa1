package app.payment2;

import androidx.annotation.NonNull;

import app.payment.StateHolder2;

/**
 * Holds one state holder; the reference is final after construction.
 */
public final class RepositoryHolder {

    public final StateHolder2 repository;

    public RepositoryHolder(@NonNull StateHolder2 repository) {
        this.repository = repository;
    }
}
