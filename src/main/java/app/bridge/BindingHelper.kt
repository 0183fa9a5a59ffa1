/*
 * Lets static callers use the context extension unbindServiceSafely. The connection, null
 * included, is passed straight through, so how it is handled rests with that extension.
 */
package app.bridge

import android.content.Context
import android.content.ServiceConnection
import app.service.unbindServiceSafely

/** Ends a service binding the SDK made (the store app's provider service). */
object BindingHelper {
    /** Unbinds [connection] from [context]; a connection that is not bound any more is left alone. */
    @JvmStatic
    fun unbindService(context: Context, connection: ServiceConnection?) {
        context.unbindServiceSafely(connection)
    }
}
