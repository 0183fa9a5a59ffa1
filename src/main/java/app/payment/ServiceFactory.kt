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
 * Works as a zero-argument factory keyed by id, and each call constructs a new object from owner's
 * dependencies. Ids outside 0..28, including negative ones, build the RequestBundle in the else
 * branch.
 */
class ServiceFactory(
    val owner: ServiceRegistry,
    val id: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                val context = owner.context
                // The cast throws ClassCastException if adsSourceLazy yields anything other than
                // an AdsSource.
                return MetricsGraph.Companion.forContext(context).adsSourceLazy.value as AdsSource
            }

            1 -> {
                val c13 = owner
                return CacheHolder(
                    CallbackSource(
                        ClientHolder2(c13.paymentRequestFactory.value, 4),
                        12
                    )
                )
            }

            2 -> {
                val c2 = owner
                return AnalyticsAdsRepository(
                    c2.analyticsParamsSource.value,
                    c2.adLoader.value
                )
            }

            3 -> {
                val c7 = owner
                // Reads only owner.context from the registry, so building this object does not
                // touch any other registry entry.
                return SigningCertificateHashes(
                    ProductParser(),
                    c7.context
                )
            }

            4 -> {
                val c3 = owner
                return UserHolder(
                    c3.sessionSource.value,
                    c3.sessionHolder2.value
                )
            }

            5 -> {
                val c4 = owner
                return FallbackRequestExecutor(
                    c4.fallbackConfig.value,
                    c4.domainMapper.value,
                    c4.fallbackFlag.value
                )
            }

            6 -> {
                return SettingsReader(owner.settingsSource.value)
            }

            7 -> {
                return ConnectionHolder(owner.paymentRequestFactory.value)
            }

            8 -> {
                return ProviderHolder(owner.fragmentHost.value)
            }

            9 -> {
                return SessionHolder(owner.fragmentHost.value)
            }

            10 -> {
                return ConfigHolder6(owner.signingCertificateHashes.value)
            }

            11 -> {
                return ContextHolder2(owner.context)
            }

            12 -> {
                val c5 = owner
                return StateFlowFactory(
                    c5.paymentMethodsUseCase.value,
                    c5.paymentMethodsSource.value
                )
            }

            13 -> {
                val c6 = owner
                return PurchaseManager(
                    c6.configStore.value,
                    CallbackSource(
                        c6.resultListener.value
                    ),
                    StateBundle(
                        c6.purchaseHistory.value,
                        c6.emptyHolder.value,
                        c6.sessionHolder2.value
                    ),
                    c6.purchaseTypeParser.value,
                    c6.purchaseMapper.value
                )
            }

            14 -> {
                val c8 = owner
                // All eleven arguments are positional and several are holders of similar kinds, so
                // this order must stay in step with the ScreenComponents constructor.
                return ScreenComponents(
                    c8.screenHolder2.value,
                    c8.resultHolder3.value,
                    c8.viewModelHolder.value,
                    c8.screenHolder3.value,
                    c8.repositoryHolder.value,
                    c8.paymentStateHolder.value,
                    c8.screenStateHolder.value,
                    CallbackSource(
                        c8.fragmentHost.value
                    ),
                    Helper(
                        c8.analyticsParamsSource.value,
                        c8.adLoader.value
                    ),
                    c8.screenRouter.value,
                    c8.sessionHolder2.value
                )
            }

            15 -> {
                val c9 = owner
                return AnalyticsSyncer(
                    c9.analyticsParamsSource.value,
                    c9.adLoader.value
                )
            }

            16 -> {
                val c10 = owner
                return PurchaseConfirmationFlow(
                    c10.requestBundle.value,
                    c10.purchaseConfirmUseCase.value
                )
            }

            17 -> {
                val c11 = owner
                return AnalyticsParamsSource(
                    c11.resultHolder2.value,
                    c11.settingsFlagProvider.value,
                    c11.periodHolder.value,
                    c11.paymentStateHolder.value,
                    c11.context
                )
            }

            18 -> {
                val companion = CrashReporter
                val context2 = owner.context
                // Makes a new CrashReporter and ReporterContext on every call and takes neither
                // from the registry.
                return SessionHolder2(CrashReporter(ReporterContext(context2)))
            }

            19 -> {
                val c12 = owner
                return DataSource(
                    Helper(
                        TwoStepHolder(c12.paymentRequestFactory.value, c12.providerHolder2.value, 1),
                        c12.providerRegistry.value
                    ),
                    c12.mutableSelection.value,
                    c12.requestState.value,
                    c12.purchaseManager.value,
                    c12.settingsReader.value
                )
            }

            20 -> {
                val c14 = owner
                // The qualified name selects app.payment2.ProviderHolder. The unqualified
                // ProviderHolder in this package is the type that case 8 builds.
                return app.payment2.ProviderHolder(
                    PurchaseStateHolder(
                        c14.clientHolder.value,
                        c14.apiRequestHolder.value,
                        c14.screenDependencies2.value,
                        c14.paymentClientConfig.value,
                        c14.receiptRepository.value,
                        c14.userHolder.value,
                        c14.sessionBinder.value,
                        c14.providerHolder3.value,
                        c14.urlConfig.value,
                        c14.errorStateHolder.value,
                        c14.userEmailHolder.value,
                        c14.paySheetAnalytics.value,
                        c14.contextHolder.value,
                        ConfigBuilder(
                            c14.analyticsParamsSource.value,
                            c14.settingsFlagProvider.value,
                            c14.adLoader.value,
                            c14.resultHolder2.value,
                            c14.context
                        ),
                        c14.stateWrapper.value,
                        c14.sessionHolder2.value,
                        c14.urlBuilder.value,
                        c14.urlValidation.value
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
                return PeriodHolder(
                    ContextLazyHolder(owner.context, 0)
                )
            }

            24 -> {
                return ScreenHolder3(owner.sessionState.value)
            }

            25 -> {
                val c15 = owner
                return PurchaseStatusPoller(
                    c15.purchaseNetworkClient.value,
                    c15.pollingConfig.value,
                    c15.sessionState.value
                )
            }

            26 -> {
                return ParamsHolder(owner.priceParser.value)
            }

            27 -> {
                val c17 = owner
                return ScreenDependencies(
                    c17.context,
                    PaymentSheetStateHolder(),
                    c17.serviceBinding.value
                )
            }

            28 -> {
                return StoreHolder(owner.context)
            }

            else -> {
                val c16 = owner
                // paymentStore2.value is read twice and cast to PaymentStore2 each time. If it yields
                // any other type, the first cast throws ClassCastException.
                return RequestBundle(
                    CallbackSource(
                        18,
                        ApplicationConfig(
                            c16.consoleApplicationId,
                            c16.networkModule.value,
                            ProductParser(),
                            0
                        ),
                        ProductParser()
                    ),
                    ReceiverHolder(
                        c16.paymentStore2.value as PaymentStore2
                    ),
                    c16.paymentStore2.value as PaymentStore2
                )
            }
        }
    }
}
