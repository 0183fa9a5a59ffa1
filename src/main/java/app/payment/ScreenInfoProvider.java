/*
 * Stores the context that screen information is read from; the constructor's getClass call throws
 * NullPointerException on a null context.
 */
package app.payment;

import android.content.Context;

/**
 * The container's source of the screen's information (ServiceProvider2 case 15): the context it is
 * read from. Nothing reads it yet.
 */
public final class ScreenInfoProvider {
    public final Context context;

    public ScreenInfoProvider(Context context) {
        context.getClass();
        this.context = context;
    }
}
