package app.payment2;

import androidx.annotation.NonNull;

import app.payment.FlowConfigHolder;

/**
 * Holds one flow config holder; the reference is final after construction.
 */
public final class StoreHolder {

    public final FlowConfigHolder store;

    public StoreHolder(@NonNull FlowConfigHolder store) {
        this.store = store;
    }
}
