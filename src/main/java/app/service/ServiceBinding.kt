/*
 * Gives Java callers a static entry, through @JvmStatic, to the unbindServiceSafely extension.
 */
package app.service

import android.content.Context
import android.content.ServiceConnection

/** Ends a binding to the store app's provider service once its answer has arrived. */
object ServiceBinding {
    /** Unbinds [connection] from [context]; a null or no longer bound connection is left alone. */
    @JvmStatic
    fun unbind(context: Context, connection: ServiceConnection?) {
        // A repeated unbind is absorbed in the extension rather than thrown here.
        context.unbindServiceSafely(connection)
    }
}
