/*
 * Builds the metrics objects lazily, once per application, and wires them together. The sender and
 * the uploader share one repository provider, so both use one database. The uploader's socket
 * factory trusts the system authorities plus certificates read from raw resources. forContext
 * hands out the graph for the current application and replaces it when the application differs.
 */
package app.net

import android.content.Context
import app.metrics.MetricsEventSender
import app.metrics.MetricsRepositoryProvider
import app.payment.ads.AdsSource
import app.reactive.schedulers.PurchaseSchedulers
import java.io.InputStreamReader
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.internal.network.ssl.CompositeX509TrustManagerApi24

/**
 * The metrics part's object graph, one per application: the event store, the sender that stores
 * events (handed to the payment side as [adsSourceLazy]), the uploader the job flushes, and the
 * TLS 1.2 socket factory and per-install user id the upload uses.
 */
class MetricsGraph private constructor(val context: Context) {

    val preferencesSource: Lazy<PreferencesSource> = lazy { PreferencesSource(context) }

    val userIdProvider: Lazy<UserIdProvider> = lazy { UserIdProvider(preferencesSource.value) }

    /** The platform's authorities and the bundled Ministry of Digital ones. */
    val trustManager: Lazy<CompositeX509TrustManagerApi24> = lazy {
        // Each raw resource is read whole as UTF-8 PEM text.
        val pems = listOf(R.raw.sdk_pay_ministry_of_digital_root, R.raw.sdk_pay_ministry_of_digital_sub_2024)
            .map { id -> context.resources.openRawResource(id).use { InputStreamReader(it, Charsets.UTF_8).readText() } }
        // Empty resources are dropped, so only non-empty texts reach the trust manager.
        CompositeX509TrustManagerApi24(pems.filter { it.isNotEmpty() })
    }

    val sslSocketFactory: Lazy<SSLSocketFactory> = lazy {
        val tls = SSLContext.getInstance("TLSv1.2")
        // No key managers, so no client certificate, and the default random source; only the trust
        // manager is set.
        tls.init(null, arrayOf(trustManager.value), null)
        tls.socketFactory
    }

    val repositoryProvider: Lazy<MetricsRepositoryProvider> = lazy { MetricsRepositoryProvider(context) }

    val eventManager: Lazy<EventManager> = lazy {
        // On first use this pulls in the shared repository, the socket factory and the user id.
        EventManager(repositoryProvider.value.instance, sslSocketFactory.value, userIdProvider.value)
    }

    val eventSender: Lazy<MetricsEventSender> = lazy {
        // Passes this graph so the sender can reach the uploader; stores run on the io scheduler.
        MetricsEventSender(repositoryProvider.value, this, PurchaseSchedulers.io())
    }

    val adsSourceLazy: Lazy<AdsSource> = lazy { AdsSource(eventSender.value) }

    companion object {

        /**
         * Holds only the most recent graph and is guarded by the lock on forContext.
         */
        private var instance: MetricsGraph? = null

        /** The graph of [context]'s application; a new application (a new test) gets a new graph. */
        @JvmStatic
        @Synchronized
        fun forContext(context: Context): MetricsGraph {
            // Falls back to the given context when it has no application context.
            val application = context.applicationContext ?: context
            // The check is by identity: the same application object gets the cached graph, and
            // anything else builds a new graph that replaces it.
            instance?.let { if (it.context === application) return it }
            return MetricsGraph(application).also { instance = it }
        }
    }
}
