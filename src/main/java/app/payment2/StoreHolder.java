package app.payment2;

import androidx.annotation.NonNull;

import app.payment.ScreenHolder;

/**
 * Holds one screen holder; the reference is final after construction.
 */
public final class StoreHolder {

    public final ScreenHolder store;

    public StoreHolder(@NonNull ScreenHolder store) {
        this.store = store;
    }
}
