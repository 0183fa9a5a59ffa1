package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Pairs a context with the holder of the SharedPreferences that UserIdProvider reads.
 */
public final class PreferencesSource {
    public final Context context;
    public final Lazy<SharedPreferences> preferences;

    public PreferencesSource(Context context) {
        this.context = context;
        // Opened on first use.
        this.preferences = LazyKt.lazy(() -> context.getSharedPreferences("metrics_prefs", Context.MODE_PRIVATE));
    }
}
