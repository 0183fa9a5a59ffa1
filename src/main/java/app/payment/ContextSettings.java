package app.payment;

import android.content.Context;

/**
 * Pairs a Context with a StoreAppClient. The Context stays reachable for as long as this object
 * is referenced.
 */
public final class ContextSettings {

    public final Context context;

    public final StoreAppClient serviceFactory;

    public ContextSettings(Context context, StoreAppClient storeAppClient) {
        this.context = context;
        this.serviceFactory = storeAppClient;
    }
}
