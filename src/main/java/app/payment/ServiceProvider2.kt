/*
 * Builds one service per index from a shared registry, so a single lambda class can back many
 * separate providers. Most branches wrap either the registry's context or a value taken from one
 * of its holders. Index 17 instead builds a TLS socket factory.
 */
package app.payment

import device.DeviceIdSource
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Lambda

class ServiceProvider2(
    val container: ServiceRegistry,
    val index: Int
) : Lambda<Any>(0), () -> Any {

    /**
     * Each call constructs a new object, and nothing here caches it, so a caller that needs one
     * shared instance must keep it.
     */
    override fun invoke(): Any {
        val index = this.index
        val container = this.container
        // Indexes 0, 1, 3, 4, 6, 15, 17, 23 and 24 each map to one service; any other index,
        // negative ones included, throws IllegalArgumentException.
        return when (index) {
            0 -> {
                val apiClientHolder = container.apiClientHolder.value
                StorageHolder(apiClientHolder)
            }
            1 -> {
                val stateHolder = container.stateHolder.value
                PaymentPageStorageHolder(stateHolder)
            }
            3 -> {
                val context = container.context
                ResourceProvider(context)
            }
            4 -> {
                val context = container.context
                AppInfoProvider(context)
            }
            6 -> {
                val requestExecutor = container.requestExecutor.value
                DeviceIdSource(requestExecutor)
            }
            15 -> {
                val context = container.context
                ScreenInfoProvider(context)
            }
            17 -> {
                val trustManager: X509TrustManager = container.trustManager.value
                // Creates a TLSv1.2 context that uses the registry's trust manager; the null key
                // managers and null random source fall back to the installed providers' defaults.
                val instance = SSLContext.getInstance("TLSv1.2")
                instance.init(null, arrayOf<TrustManager>(trustManager), null)
                // Only the socket factory is returned, not the context, so callers get sockets set
                // up with this trust manager.
                val socketFactory: SSLSocketFactory = instance.socketFactory
                socketFactory
            }
            23 -> {
                val resourceProvider = container.resourceProvider.value
                StringsProvider(resourceProvider)
            }
            24 -> {
                val context = container.context
                PackageInfoProvider(context)
            }
            else -> throw IllegalArgumentException("No service for index $index")
        }
    }
}
