package app.payment;

import android.content.SharedPreferences;

/**
 * Wraps one SharedPreferences instance and stores no values of its own.
 */
public final class PreferencesHolder {

    public final SharedPreferences preferences;

    public PreferencesHolder(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    /** The preferences the encrypted local user id is kept in (read as `storage` by PaymentStepLambda 0). */
    public final SharedPreferences getStorage() {
        return preferences;
    }
}
