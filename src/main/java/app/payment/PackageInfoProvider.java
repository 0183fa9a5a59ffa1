/*
 * Wraps a Context in a final public field.
 */
package app.payment;

import android.content.Context;

/**
 * The container's source of the host package's information (ServiceProvider2 case 24): the context
 * whose package manager gives it. Nothing reads it yet.
 */
public final class PackageInfoProvider {
    public final Context context;

    public PackageInfoProvider(Context context) {
        // getClass() throws NullPointerException on a null context, so a null is rejected at
        // construction.
        context.getClass();
        this.context = context;
    }
}
