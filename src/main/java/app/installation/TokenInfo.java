/*
 * Holds an installation token together with the app version and timestamp stored with it, and
 * converts it to and from a JSON string. toJson writes the three fields and fromString reads them
 * back. A string that does not start with '{' is taken as a bare token with a null version and a
 * zero timestamp. Both methods log a warning and return null when JSON encoding or parsing fails.
 */
package app.installation;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenInfo {
    public final String token;
    public final String appVersion;
    public final long timestamp;

    public TokenInfo(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    public static String toJson(String token, long timestamp, String appVersion) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("appVersion", appVersion);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            String message = String.valueOf(e);
            // The initial capacity adds 24, the length of the fixed prefix, so the builder never
            // has to grow.
            Log.w("FirebaseInstanceId", new StringBuilder(message.length() + 24).append("Failed to encode token: ").append(message).toString());
            return null;
        }
    }

    public static TokenInfo fromString(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Plain (non-JSON) values carry only the token.
        if (!text.startsWith("{")) {
            return new TokenInfo(text, null, 0L);
        }
        try {
            JSONObject json = new JSONObject(text);
            // A JSON value missing any one of the three keys throws JSONException and so also
            // yields null.
            return new TokenInfo(json.getString("token"), json.getString("appVersion"), json.getLong("timestamp"));
        } catch (JSONException e) {
            String message = String.valueOf(e);
            Log.w("FirebaseInstanceId", new StringBuilder(message.length() + 23).append("Failed to parse token: ").append(message).toString());
            return null;
        }
    }
}
