/*
 * Builds one dependency from the ServiceRegistry on each invoke, with the selector fixed at
 * construction choosing the branch. Each branch reads the registry entries it needs through their
 * value property, casts them to the expected types and wraps them in a newly constructed object.
 * Selectors 0 to 16 each have their own branch, and any other value builds a
 * BonusesLockReasonParser. Registry entries are read only inside the chosen branch, at call time,
 * never when the factory is constructed.
 */
package app.payment

import app.installation.CallbackSource
import app.payment2.FactoryHolder
import app.config.Settings
import kotlin.jvm.internal.Lambda

internal class ServiceFactory2(
    private val container: ServiceRegistry,
    private val selector: Int
) : Lambda<Any>(0), () -> Any {
    /**
     * A registry entry that holds another type makes its cast throw ClassCastException, but only
     * when that branch runs; e.g. selector 3 reads nothing but fragmentHost.
     */
    override fun invoke(): Any {
        return when (selector) {
            0 -> {
                ClientHolder(container.apiRequestHolder.value as ApiRequestHolder)
            }
            1 -> {
                ConfigHolderWrapper(container.authRepository.value as AuthRepository)
            }
            2 -> {
                // Selectors 2 and 11 read the same two entries, analyticsParamsSource and
                // adLoader, yet build different types.
                AnalyticsDependencies(
                    container.analyticsParamsSource.value as AnalyticsParamsSource,
                    container.adLoader.value as AdLoader
                )
            }
            3 -> {
                HostRef(container.fragmentHost.value as FragmentHost)
            }
            4 -> {
                ConfigHolder3(container.sessionHolder4.value as SessionHolder4)
            }
            5 -> {
                // Selectors 5 and 10 build the same pipeline, a PaymentRequestFactoryHolder
                // feeding a CallbackSource with a fresh ProductParser; only the numbers differ (3
                // and 5 here, 5 and 13 in branch 10).
                val client = PaymentRequestFactoryHolder(container.paymentRequestFactory.value as PaymentRequestFactory, 3)
                val parser = ProductParser()
                val source = CallbackSource(5, client, parser)
                // The purchase history, type parser and second payment store are grouped into one
                // Settings argument.
                PaymentClientConfig(
                    source,
                    Settings(
                        container.purchaseHistory.value as PurchaseHistory,
                        container.purchaseTypeParser.value as PurchaseTypeParser,
                        container.dateParser.value as DateParser
                    )
                )
            }
            6 -> {
                SettingsFlagProvider(
                    ProductMapper(container.paymentStore.value as PaymentStore, 1)
                )
            }
            7 -> {
                ProfileHolder(container.paymentStore.value as PaymentStore)
            }
            8 -> {
                ProductCache(container.fragmentHost.value as FragmentHost)
            }
            9 -> {
                ProviderHolder3(container.sessionState.value as SessionState)
            }
            10 -> {
                val client = PaymentRequestFactoryHolder(container.paymentRequestFactory.value as PaymentRequestFactory, 5)
                val parser = ProductParser()
                val source = CallbackSource(13, client, parser)
                // dateParser is read twice, once wrapped in a ReceiverHolder and once passed on
                // directly.
                RequestBundle(
                    source,
                    ReceiverHolder(container.dateParser.value as DateParser),
                    container.dateParser.value as DateParser
                )
            }
            11 -> {
                PaySheetLoadAnalytics(
                    container.analyticsParamsSource.value as AnalyticsParamsSource,
                    container.adLoader.value as AdLoader
                )
            }
            12 -> {
                FragmentRouter(container.fragmentHost.value as FragmentHost)
            }
            13 -> {
                PaymentMethodsUseCase(
                    container.networkModule.value as NetworkModule,
                    container.profileHolder.value as ProfileHolder
                )
            }
            14 -> {
                val checkoutSession = container.checkoutSession.value as CheckoutSession
                val screenHolder = container.screenHolder2.value as ScreenHolder2
                val resultHolder = container.resultHolder3.value as ResultHolder3
                val paySheetAnalytics = container.paySheetAnalytics.value as PaySheetAnalytics
                val viewModelHolder = container.viewModelHolder.value as ViewModelHolder
                val stateWrapper = container.stateWrapper.value as StateWrapper
                // crashReporterHolder is kept in a local named sessionHolder, and the else branch
                // reads the same entry too.
                val sessionHolder = container.crashReporterHolder.value as CrashReporterHolder
                // The seven entries are passed in a different order from the one they were read
                // in: viewModelHolder first and screenHolder last.
                PaymentInteractor(
                    viewModelHolder,
                    resultHolder,
                    sessionHolder,
                    checkoutSession,
                    stateWrapper,
                    paySheetAnalytics,
                    screenHolder
                )
            }
            15 -> {
                StateListenerBinder(container.resultHolder.value as ResultHolder)
            }
            16 -> {
                FactoryHolder(container.configHolder3.value as ConfigHolder3)
            }
            else -> {
                // Any selector outside 0 to 16, negative values included, lands here instead of
                // failing.
                BonusesLockReasonParser(container.crashReporterHolder.value as CrashReporterHolder)
            }
        }
    }
}
