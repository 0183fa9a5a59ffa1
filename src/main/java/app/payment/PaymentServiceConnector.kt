/*
 * Binds to the store app's payment info service and reports the outcome through a SingleEmitter,
 * so it can serve as the source of a Single. It first requires either of two store packages to be
 * installed. It then resolves a service for the provider action and binds to it with a
 * PaymentConnection whose connect and disconnect callbacks both forward to the emitter. Disposing
 * the Single unbinds the service, and any exception thrown on the way becomes an error.
 */
package app.payment

import android.content.Context
import android.content.Intent
import app.content.firstComponentName
import app.errors.ProviderNotFound
import app.errors.StoreNotInstalled
import utils.isPackageInstalled
import io.reactivex.rxjava3.core.SingleEmitter
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.pay.model.PackageName

internal class PaymentServiceConnector(
    val context: Context,
    private val sandboxEnabled: Boolean
) : (SingleEmitter<Any>) -> Unit {
    override fun invoke(countryCallback: SingleEmitter<Any>) {
        try {
            if (!context.isPackageInstalled("ru.vk.store.qa") &&
                !context.isPackageInstalled("ru.vk.store")
            ) {
                countryCallback.onError(StoreNotInstalled())
            } else {
                val intent = Intent("ru.vk.store.provider.RuStorePaymentInfoProvider")
                val resolveInfoList =
                    context.packageManager.queryIntentServices(intent, 0)

                val component = resolveInfoList.firstComponentName()

                if (component == null) {
                    countryCallback.onError(ProviderNotFound())
                } else {
                    intent.component = component
                    // The connection sits in a Ref holder so ServiceUnbinder refers to the same
                    // object that is bound below.
                    val connection = Ref.ObjectRef<PaymentConnection>()
                    connection.element = PaymentConnection(
                        packageName = PackageName(context.packageName),
                        sandboxEnabled = sandboxEnabled,
                        onServiceConnected = ConnectionCallback(countryCallback, 0),
                        onServiceDisconnected = ConnectionCallback(countryCallback, 1)
                    )

                    val unbinder = ServiceUnbinder(context, connection, 0)
                    countryCallback.setCancellable { unbinder() }

                    // bindService returns false when the system cannot bind, and then no
                    // connection callback arrives, so the error is raised here.
                    if (!context.bindService(
                            intent,
                            connection.element,
                            Context.BIND_AUTO_CREATE
                        )
                    ) {
                        countryCallback.onError(ProviderNotFound())
                    }
                }
            }
        } catch (e: Throwable) {
            countryCallback.onError(e)
        }
    }

}
