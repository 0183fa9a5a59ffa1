/*
 * Works the same way as DependencyProvider: invoke builds one object chosen by id, drawing its
 * arguments from the owner registry through their value properties, or from owner.context and
 * owner.consoleApplicationId directly. Most branches construct new objects on each call, and the
 * one for id 0 instead returns a value looked up through MetricsGraph. Several branches compose
 * small wrappers inline, such as CallbackSource, Helper, StateBundle and ConfigBuilder, so those
 * wrappers are new per call while the wrapped values are whatever owner supplies. The factory
 * itself keeps nothing between calls and returns Any for the caller to cast.
 */
package app.payment

import app.installation.CallbackSource
import app.installation.Helper
import app.net.MetricsGraph
import app.payment.ads.AdsSource
import crash.CrashReporter
import app.payment.reporting.ReporterContext
import kotlin.jvm.internal.Lambda
import state.StateBundle

/**
 * id is fixed at construction, so one instance always produces the same kind of object.
 */
class ServiceFactory(
    val owner: ServiceRegistry,
    val id: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // Ids 0 to 28 each have a branch; any other id, negative ones included, falls to else and
        // builds a RequestBundle.
        when (id) {
            0 -> {
                val context = owner.context
                // The MetricsGraph is looked up for the context on each call, and the cast throws
                // ClassCastException if adsSourceLazy yields anything other than AdsSource.
                return MetricsGraph.Companion.forContext(context).adsSourceLazy.value as AdsSource
            }

            1 -> {
                // Here CallbackSource gets the factory holder first and an Int second, unlike the
                // Int-first call in the else branch, so its argument order must be kept as
                // written.
                return CacheHolder(
                    CallbackSource(
                        PaymentRequestFactoryHolder(owner.paymentRequestFactory.value, 4),
                        12
                    )
                )
            }

            2 -> {
                // AnalyticsAdsRepository, the AnalyticsSyncer at id 15 and the objects for indexes
                // 19 and 27 in DependencyProvider are all built from analyticsParamsSource and
                // adLoader.
                return AnalyticsAdsRepository(
                    owner.analyticsParamsSource.value,
                    owner.adLoader.value
                )
            }

            3 -> {
                return SigningCertificateHashes(
                    ProductParser(),
                    owner.context
                )
            }

            4 -> {
                return UserHolder(
                    owner.sessionSource.value,
                    owner.crashReporterHolder.value
                )
            }

            5 -> {
                return FallbackRequestExecutor(
                    owner.fallbackConfig.value,
                    owner.domainMapper.value,
                    owner.fallbackFlag.value
                )
            }

            6 -> {
                return SettingsReader(owner.settingsSource.value)
            }

            7 -> {
                return ConnectionHolder(owner.paymentRequestFactory.value)
            }

            8 -> {
                // ProviderHolder, SessionHolder at id 9 and PurchaseRequestHolder at id 22 each
                // wrap the same fragmentHost value.
                return ProviderHolder(owner.fragmentHost.value)
            }

            9 -> {
                return SessionHolder(owner.fragmentHost.value)
            }

            10 -> {
                return ConfigHolder6(owner.signingCertificateHashes.value)
            }

            11 -> {
                return GeocoderContext(owner.context)
            }

            12 -> {
                return StateFlowFactory(
                    owner.paymentMethodsUseCase.value,
                    owner.paymentMethodsSource.value
                )
            }

            13 -> {
                // The StateBundle passed third is assembled here from three owner values, so each
                // PurchaseManager gets its own bundle.
                return PurchaseManager(
                    owner.configStore.value,
                    CallbackSource(
                        owner.resultListener.value
                    ),
                    StateBundle(
                        owner.purchaseHistory.value,
                        owner.emptyHolder.value,
                        owner.crashReporterHolder.value
                    ),
                    owner.purchaseTypeParser.value,
                    owner.purchaseMapper.value
                )
            }

            14 -> {
                // Eleven positional arguments, two of them wrappers made on the spot: a
                // CallbackSource around fragmentHost and a Helper pairing analyticsParamsSource
                // with adLoader.
                return ScreenComponents(
                    owner.screenHolder2.value,
                    owner.resultHolder3.value,
                    owner.viewModelHolder.value,
                    owner.screenHolder3.value,
                    owner.repositoryHolder.value,
                    owner.paymentStateHolder.value,
                    owner.cacheHolder.value,
                    CallbackSource(
                        owner.fragmentHost.value
                    ),
                    Helper(
                        owner.analyticsParamsSource.value,
                        owner.adLoader.value
                    ),
                    owner.mainScheduler.value,
                    owner.crashReporterHolder.value
                )
            }

            15 -> {
                return AnalyticsSyncer(
                    owner.analyticsParamsSource.value,
                    owner.adLoader.value
                )
            }

            16 -> {
                return PurchaseConfirmationFlow(
                    owner.requestBundle.value,
                    owner.purchaseConfirmUseCase.value
                )
            }

            17 -> {
                return AnalyticsParamsSource(
                    owner.currentUserSource.value,
                    owner.settingsFlagProvider.value,
                    owner.periodHolder.value,
                    owner.paymentStateHolder.value,
                    owner.context
                )
            }

            18 -> {
                val companion = CrashReporter
                val context2 = owner.context
                // Each call creates a fresh CrashReporter over a new ReporterContext, so separate
                // invocations never share a reporter.
                return CrashReporterHolder(CrashReporter(ReporterContext(context2)))
            }

            19 -> {
                // The Helper passed first wraps a TwoStepHolder that combines the payment request
                // factory with providerHolder2.
                return DataSource(
                    Helper(
                        TwoStepHolder(owner.paymentRequestFactory.value, owner.providerHolder2.value, 1),
                        owner.providerRegistry.value
                    ),
                    owner.mutableSelection.value,
                    owner.requestState.value,
                    owner.purchaseManager.value,
                    owner.settingsReader.value
                )
            }

            20 -> {
                // The package-qualified name selects app.payment2.ProviderHolder, not the
                // app.payment ProviderHolder built for id 8; it wraps a PurchaseStateHolder taking
                // eighteen positional arguments, including a ConfigBuilder built inline from four
                // owner values and owner.context.
                return app.payment2.ProviderHolder(
                    PurchaseStateHolder(
                        owner.clientHolder.value,
                        owner.apiRequestHolder.value,
                        owner.screenDependencies2.value,
                        owner.paymentClientConfig.value,
                        owner.receiptRepository.value,
                        owner.userHolder.value,
                        owner.sessionBinder.value,
                        owner.providerHolder3.value,
                        owner.urlConfig.value,
                        owner.errorStateHolder.value,
                        owner.userEmailHolder.value,
                        owner.paySheetAnalytics.value,
                        owner.contextHolder.value,
                        ConfigBuilder(
                            owner.analyticsParamsSource.value,
                            owner.settingsFlagProvider.value,
                            owner.adLoader.value,
                            owner.currentUserSource.value,
                            owner.context
                        ),
                        owner.stateWrapper.value,
                        owner.crashReporterHolder.value,
                        owner.urlBuilder.value,
                        owner.urlValidation.value
                    )
                )
            }

            21 -> {
                return ClientHolder(owner.apiRequestHolder.value)
            }

            22 -> {
                return PurchaseRequestHolder(owner.fragmentHost.value)
            }

            23 -> {
                // The ContextLazyHolder is built from owner.context on every call rather than read
                // from owner.
                return PeriodHolder(
                    ContextLazyHolder(owner.context, 0)
                )
            }

            24 -> {
                return ScreenHolder3(owner.sessionState.value)
            }

            25 -> {
                return PurchaseStatusPoller(
                    owner.purchaseNetworkClient.value,
                    owner.pollingConfig.value,
                    owner.sessionState.value
                )
            }

            26 -> {
                return ParamsHolder(owner.priceParser.value)
            }

            27 -> {
                // A new PaymentSheetStateHolder is made per call, so two ScreenDependencies built
                // here do not share one.
                return ScreenDependencies(
                    owner.context,
                    PaymentSheetStateHolder(),
                    owner.serviceBinding.value
                )
            }

            28 -> {
                return StoreHolder(owner.context)
            }

            else -> {
                // dateParser.value is read twice and cast to DateParser each time. If it yields
                // any other type, the first cast throws ClassCastException.
                return RequestBundle(
                    CallbackSource(
                        18,
                        ApplicationConfig(
                            owner.consoleApplicationId,
                            owner.networkModule.value,
                            ProductParser(),
                            0
                        ),
                        ProductParser()
                    ),
                    ReceiverHolder(
                        owner.dateParser.value as DateParser
                    ),
                    owner.dateParser.value as DateParser
                )
            }
        }
    }
}
