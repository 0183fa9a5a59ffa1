package app.payment2;

import androidx.annotation.NonNull;

import app.payment.ScreenHolder;

/**
 * Holds one screen holder; the reference is final after construction.
 */
public final class StoreHolder {

    public final ScreenHolder screenHolder;

    public StoreHolder(@NonNull ScreenHolder screenHolder) {
        this.screenHolder = screenHolder;
    }
}
