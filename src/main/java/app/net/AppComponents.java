/*
 * Immutable holder that pairs an Android Context with a DependencyBundle so both can be passed as
 * one value.
 */
package app.net;

import android.content.Context;

public final class AppComponents {
    public final DependencyBundle components;
    public final Context context;

    public AppComponents(Context context, DependencyBundle dependencyBundle) {
        this.context = context;
        this.components = dependencyBundle;
    }
}
