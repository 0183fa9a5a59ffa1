/*
 * Builds one payment-module object per invoke call, choosing the kind by the integer index fixed
 * at construction and taking dependencies from the value properties of the ServiceRegistry. Each
 * branch reads only the registry slots it needs, so a call touches just those dependencies.
 * Several branches also create helpers such as ProductParser inline, giving each product a fresh
 * instance instead of a shared one. Any index outside 0 to 28 falls through to a ContextHolder
 * around the registry's context. As a no-argument function object, an instance fits wherever a
 * Function0 provider is expected.
 */
package app.payment

import app.installation.CallbackSource
import app.installation.Helper
import kotlin.jvm.internal.Lambda

// Creates the component selected by index from the registry's dependencies.
internal class ComponentFactory(
    private val container: ServiceRegistry,
    private val index: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // The index never changes after construction, so every call on one instance returns the
        // same kind of object; for example, index 3 always yields a PaymentStateHolder over
        // dataSource, while -1 or 29 reach the else branch.
        return when (index) {
            0 -> ApiHolder(container.storeRepository.value)
            1 -> {
                // The parser pairs a new SignatureVerifier with the request held by the registry's
                // requestWrapper, and it becomes the first argument of the payment request
                // factory.
                val parserHolder = SignedDataParser(SignatureVerifier(), container.requestWrapper.value.request)
                val socketFactory = container.socketFactory.value
                PaymentRequestFactory(
                    parserHolder,
                    container.paymentStore.value,
                    socketFactory,
                    container.deviceIdProvider.value,
                    container.storeHolder.value,
                    container.settingsHolder.value,
                    container.requestContext.value,
                    container.networkHolder.value,
                    container.fallbackExecutor.value
                )
            }
            2 -> SourceHolder(container.purchaseEmptyHolder.value)
            3 -> PaymentStateHolder(container.dataSource.value)
            4 -> Dependencies(
                container.purchaseTypeParser.value,
                container.crashReporterHolder.value
            )
            5 -> ConsentResultTracker(
                container.analyticsParamsSource.value,
                container.adLoader.value
            )
            // Reuses crashReporterHolder, which indexes 4, 9, 10 and 25 also receive.
            6 -> PurchaseTypeParser(container.crashReporterHolder.value)
            // Two distinct ProductParser instances are passed, one on each side of the
            // options-backed ParamsMap.
            7 -> ParserHolder(
                ProductParser(),
                ParamsMap(container.options),
                ProductParser()
            )
            8 -> ScreenHolder(container.screenDependencies.value)
            9 -> ServiceBinding(container.sessionSource.value, container.crashReporterHolder.value)
            10 -> ViewState(container.dateParser.value, CallbackSource(container.crashReporterHolder.value), ProductParser(), container.eventSource.value)
            // Nests a Helper over a CallbackSource whose ApplicationConfig combines
            // consoleApplicationId with networkModule, and pairs it with the device id provider.
            11 -> CallbackHolder(Helper(CallbackSource(4, ApplicationConfig(container.consoleApplicationId, container.networkModule.value, ProductParser(), 0), ProductParser()), container.deviceIdProvider.value))
            12 -> ConfigPair(container.analyticsParamsSource.value, container.adLoader.value)
            13 -> ProductCatalog(ProductMapper(container.paymentStore.value, 0), ProductParser())
            14 -> ConfigHolder(container.dataSource.value)
            15 -> UrlBuilder(MapHolder(container.options))
            16 -> {
                // The repository is resolved before the parser is created.
                container.storeRepository.value
                ProductParser()
            }
            17 -> RequestWrapper(Helper(container.stateFlowFactory.value, container.preferencesHolder2.value, PlaceholderB()))
            18 -> {
                val paymentRequestFactory = container.paymentRequestFactory.value
                // The registry's payment request factory is wrapped in a
                // PaymentRequestFactoryHolder inside a CallbackSource, then combined with
                // configSource.
                PurchaseSource(CallbackSource(19, PaymentRequestFactoryHolder(paymentRequestFactory, 0), ProductParser()), container.configSource.value)
            }
            19 -> ResultNavigator(container.sheetHost.value)
            20 -> PurchaseTypeController(container.dataSource.value)
            21 -> RequestConfig(container.analyticsParamsSource.value, container.adLoader.value)
            22 -> RepositoryHolder(container.storeRepository.value)
            23 -> AdSettings(container.analyticsParamsSource.value, container.adLoader.value)
            24 -> RequestClientHolder(container.fragmentHost.value)
            25 -> PaymentSession(container.checkoutSession.value, container.viewModelHolder.value, container.stateWrapper.value, container.crashReporterHolder.value)
            26 -> ResponseConfigPair(container.analyticsParamsSource.value, container.adLoader.value)
            27 -> SessionHolder4(container.paymentStore.value, AuthorizationStatusMapper())
            28 -> FragmentHostHolder(container.fragmentHost.value)
            else -> ContextHolder(container.context)
        }
    }
}
