package app.net;

import android.content.Context;

import app.payment.DispatchFunction;

import db.k_2;

/**
 * Pairs a context with the holder whose getValue() UserIdProvider casts to SharedPreferences.
 */
public final class PreferencesSource {
    public final Context context;
    public final k_2 preferences;

    public PreferencesSource(Context context) {
        this.context = context;
        // The holder is built with this source and the value 23.
        this.preferences = new k_2(new DispatchFunction(this, 23));
    }
}
