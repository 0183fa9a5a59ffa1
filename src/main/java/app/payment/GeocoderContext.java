/*
 * Carries an Android Context in a final public field for whoever needs one.
 */
package app.payment;

import android.content.Context;

public final class GeocoderContext {

    public final Context context;

    public GeocoderContext(Context context) {
        // Keeps the Context passed in; the same reference is held for this object's lifetime.
        this.context = context;
    }
}
