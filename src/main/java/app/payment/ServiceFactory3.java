package app.payment;

import android.content.Context;

/**
 * Keeps the context its users reach the app through, and the kind it was built for; the no-arg
 * constructor uses kind 1 and leaves context null.
 */
public final class ServiceFactory3 {
    public final int kind;
    public Context context;

    public ServiceFactory3() {
        this.kind = 1;
    }

    public ServiceFactory3(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
