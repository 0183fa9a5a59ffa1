/*
 * Holds the application context; the getClass call makes a null context throw NullPointerException
 * at construction.
 */
package app.payment;

import android.content.Context;

/**
 * The container's source of the app's resources (ServiceProvider2 case 3): the context they are read
 * from. Nothing reads it yet.
 */
public final class ResourceProvider {
    public final Context context;

    public ResourceProvider(Context context) {
        context.getClass();
        this.context = context;
    }
}
