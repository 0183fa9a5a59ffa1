package app.payment;

import android.content.Context;

/**
 * Pairs a Context with a ServiceFactory3. The Context stays reachable for as long as this object
 * is referenced.
 */
public final class ContextSettings {

    public final Context context;

    public final ServiceFactory3 serviceFactory;

    public ContextSettings(Context context, ServiceFactory3 serviceFactory3) {
        this.context = context;
        this.serviceFactory = serviceFactory3;
    }
}
