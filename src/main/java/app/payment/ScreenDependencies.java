/*
 * Keeps a context and a navigator binding for a screen; a null navigator fails in the constructor.
 */
package app.payment;

import android.content.Context;

public final class ScreenDependencies {
    public final Context context;
    public final ServiceBinding navigator;

    public ScreenDependencies(Context context, PaymentSheetStateHolder paymentSheetStateHolder, ServiceBinding navigator) {
        navigator.getClass();
        this.context = context;
        this.navigator = navigator;
    }
}
