/*
 * Extension on Context that ServiceBinding calls.
 */
package app.service

import android.content.Context
import android.content.ServiceConnection

/**
 * Unbinds the connection; a null connection, or one that is no longer bound, is left alone.
 */
fun Context.unbindServiceSafely(connection: ServiceConnection?) {
    if (connection == null) return
    try {
        // unbindService throws IllegalArgumentException for a connection that is not registered;
        // only that is caught, and other exceptions still propagate.
        unbindService(connection)
    } catch (e: IllegalArgumentException) {
        // Already unbound.
    }
}
