/*
 * Keeps the host app's context for reading its information and rejects a null context.
 */
package app.payment;

import android.content.Context;

/**
 * The container's source of the host app's information (ServiceProvider2 case 4): the context it is
 * read from. Nothing reads it yet.
 */
public final class AppInfoProvider {
    public final Context context;

    public AppInfoProvider(Context context) {
        // Throws NullPointerException for a null context.
        context.getClass();
        this.context = context;
    }
}
