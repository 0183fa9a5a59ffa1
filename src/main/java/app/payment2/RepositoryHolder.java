/*
 * Wraps one StateStoreHolder reference, assigned once in the constructor and readable through a
 * public final field.
 */
package app.payment2;

import androidx.annotation.NonNull;

import app.payment.StateStoreHolder;

public final class RepositoryHolder {

    public final StateStoreHolder stateStoreHolder;

    public RepositoryHolder(@NonNull StateStoreHolder stateStoreHolder) {
        this.stateStoreHolder = stateStoreHolder;
    }
}
