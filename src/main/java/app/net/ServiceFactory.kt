/*
 * Builds one DependencyGraph entry per index, reading its inputs from the graph's other entries
 * through value, so building one component first obtains those it needs. Indexes 0 to 14 each
 * build a specific type, and any other index builds a FileStoreSource from the context. The
 * branches together wire a TLS socket factory, an HTTP stack with dispatcher, cookies and
 * authentication, an API client, sessions, events and stored configuration.
 */
package app.net

import app.payment.StoreAppClient
import app.response.ResponseProcessor
import javax.net.ssl.SSLContext

internal class ServiceFactory(

    private val components: DependencyGraph,

    private val index: Int

) : () -> Any? {

    override fun invoke(): Any? {

        return when (index) {

            // Wraps a SecureHttpClient built from the socket factory, executor and user ID
            // provider in a StatsUrlResolver.
            0 -> {

                val client = app.transport.SecureHttpClient(
                    components.sslSocketFactory.value,
                    components.executor.value,
                    components.userIdProvider.value
                )

                StatsUrlResolver(client)
            }

            1 -> EventBatchSender(
                components.httpClient.value,
                components.apiClient.value,
                components.executor.value
            )

            // Adapts the shared HttpClient, then passes it with events, app components, scheduler
            // and executor to a RequestHandler that ResponseProcessor wraps.
            2 -> {

                val http = app.adapter.HttpClientAdapter(components.httpClient.value)

                ResponseProcessor(
                    RequestHandler(
                        components.eventManager.value,
                        http,
                        components.appComponents.value,
                        components.purchaseScheduler.value,
                        components.executor.value
                    )
                )
            }

            3 -> ConfigStore(
                components.context,
                components.configHolder.value
            )

            // Each call creates two separate HeaderMap instances and a new LocaleSource; only
            // configSource comes from the graph.
            4 -> {
                ConfigHolder(
                    HeaderMap(),
                    LocaleSource(),
                    components.configSource.value,
                    HeaderMap()
                )
            }

            5 -> Dispatcher(
                components.configStore.value,
                components.executor.value
            )

            6 -> HttpClient(
                components.dispatcher.value,
                components.cookieJar.value,
                components.authenticator.value,
                components.executor.value
            )

            // The builder gets its own new HeaderMap plus the shared resolver, executor and socket
            // factory before InterceptorChain wraps it.
            7 -> {

                val builder = ClientBuilder(
                    components.statsUrlResolver.value,
                    HeaderMap(),
                    components.executor.value,
                    components.sslSocketFactory.value
                )

                InterceptorChain(builder)
            }

            8 -> ApiClient(
                components.userIdProvider.value,
                StoreAppClient(components.context, 8),
                components.interceptorChain.value,
                components.fileStoreSource.value
            )

            9 -> SessionStore(
                components.httpClient.value,
                components.apiClient.value
            )

            10 -> EventManager(
                components.httpClient.value,
                components.sessionStore.value,
                components.eventBatchSender.value
            )

            11 -> AppComponents(
                components.context,
                components.dependencyBundle.value
            )

            12 -> PreferencesSource(components.context)

            13 -> {

                // Requests a TLSv1.2 context; getInstance throws if the platform lacks that
                // protocol.
                val context = SSLContext.getInstance("TLSv1.2")

                // No key managers are given, so no client certificate is offered; the graph's
                // trust manager checks servers, and null picks the default random source.
                context.init(
                    null,
                    arrayOf(components.trustManager.value),
                    null
                )

                context.socketFactory
            }

            14 -> UserIdProvider(
                components.preferencesSource.value,
                LocaleSource()
            )

            else -> FileStoreSource(components.context)
        }
    }
}
