/*
 * Immutable holder that passes an Android SharedPreferences instance to the code that reads or
 * writes it.
 */
package app.payment;

import android.content.SharedPreferences;

public final class PreferencesHolder2 {
    public final SharedPreferences preferences;

    public PreferencesHolder2(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
