/*
 * Writes each message at debug level under the fixed tag Logger2.
 */
package diagnostics

import android.util.Log

/** Debug log of unexpected but harmless states. */
object DebugLog {

    @JvmStatic
    fun d(message: String) {
        Log.d("Logger2", message)
    }
}
