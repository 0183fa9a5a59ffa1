/*
 * Delivers one analytics event per binding: once connected, the package name, event name and
 * parameters go to the provider as its first Binder transaction. The unbind callback then runs
 * whatever the outcome.
 */
package analytics

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log

/**
 * Posts one analytics event to the store app's analytics provider once bound, then unbinds.
 */
class AnalyticsConnection(
    val packageName: String,
    val eventName: String,
    val params: Map<String, String>,
    val onUnbind: () -> Unit,
    val onDisconnected: () -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            // Binder parcels are read in write order, so the token and the three values after it
            // must keep this order.
            data.writeInterfaceToken("ru.vk.store.provider.analytics.RemoteAnalyticsProvider")
            data.writeString(packageName)
            data.writeString(eventName)
            data.writeMap(params)
            service?.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
            reply.readException()
        } catch (e: RemoteException) {
            Log.e("AnalyticsEventProvider", "postAnalyticsEvent", e)
        } finally {
            reply.recycle()
            data.recycle()
            // Runs in finally, so a failed or throwing transaction still ends the binding, after
            // both parcels are recycled.
            onUnbind()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onDisconnected()
    }
}
