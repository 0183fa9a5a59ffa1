/*
 * A ServiceConnection that, once bound, makes one binder call for a payment session and hands
 * either the reply string or the failure to a callback. onServiceConnected wraps requestSession so
 * that any Exception, including a null binder or null reply, reaches the callback as a value
 * instead of being thrown. onServiceDisconnected always reports a ProviderDisconnected.
 */
package app.payment

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import app.errors.ProviderDisconnected
import ru.rustore.sdk.pay.model.PackageName

/**
 * Asks the store app's payment info provider for the payment session of [packageName] once bound:
 * one call (interface RuStorePaymentInfoProvider, the package name and the sandbox flag) whose
 * reply is the session as JSON. [onServiceConnected] gets that JSON, or the error the call
 * failed with; [onServiceDisconnected] gets the error of a provider that went away.
 */
class PaymentConnection(
    private val packageName: PackageName,
    private val sandboxEnabled: Boolean,
    private val onServiceConnected: (Any) -> Unit,
    private val onServiceDisconnected: (Any) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val result: Any = try {
            // checkNotNull throws IllegalStateException on a null binder, and the catch below
            // turns it into the callback's value.
            requestSession(checkNotNull(service) { "The payment info provider gave no binder." })
        } catch (e: Exception) {
            e
        }
        onServiceConnected(result)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onServiceDisconnected(ProviderDisconnected())
    }

    /**
     * The parcel order is the interface token, then the package name, then the sandbox flag as 1
     * or 0.
     */
    private fun requestSession(service: IBinder): String {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(DESCRIPTOR)
            data.writeString(packageName.value)
            data.writeInt(if (sandboxEnabled) 1 else 0)
            // Flags 0 make this a two-way call that blocks until the provider replies.
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
            // readException rethrows any exception the remote side wrote into the reply, before
            // the session string is read.
            reply.readException()
            return checkNotNull(reply.readString()) { "The payment info provider gave no session." }
        } finally {
            // Both parcels are recycled on every path, whether the call returns or throws.
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        const val DESCRIPTOR = "ru.vk.store.provider.RuStorePaymentInfoProvider"
    }
}
