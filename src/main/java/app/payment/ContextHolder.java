/*
 * Immutable holder that passes an Android Context on to its users.
 */
package app.payment;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
