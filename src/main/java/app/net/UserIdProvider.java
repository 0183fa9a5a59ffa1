/*
 * Returns a persistent user id from SharedPreferences, creating a random UUID under USER_ID_KEY on
 * the first request.
 */
package app.net;

import android.content.SharedPreferences;

import java.util.UUID;

public final class UserIdProvider {

    /**
     * Static, so all instances share it. Together with the re-read under it, only one of several
     * concurrent callers in this process generates and stores an id.
     */
    public static final Object LOCK = new Object();

    public final PreferencesSource preferencesSource;

    public UserIdProvider(PreferencesSource preferencesSource) {
        this.preferencesSource = preferencesSource;
    }

    public final String getUserId() {
        String userId = this.preferencesSource.preferences.getValue().getString("USER_ID_KEY", null);
        if (userId == null) {
            synchronized (LOCK) {
                userId = this.preferencesSource.preferences.getValue().getString("USER_ID_KEY", null);
                if (userId == null) {
                    String uuid = UUID.randomUUID().toString();
                    SharedPreferences.Editor edit = this.preferencesSource.preferences.getValue().edit();
                    edit.putString("USER_ID_KEY", uuid);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a caller waiting on the lock sees the new id.
                    edit.apply();
                    userId = uuid;
                }
            }
        }
        return userId;
    }
}
