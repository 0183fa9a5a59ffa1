/*
 * Creates the payment module's services on demand. Each caseIndex names one service, and invoke
 * builds a fresh instance from dependencies read off the ServiceRegistry through their value
 * properties. Reading a value can in turn build other services, so the registry ties these
 * factories together. The factory itself keeps no state and caches nothing. SavedCardHolder, built
 * by index 24, only groups two of those dependencies.
 */
package app.payment

import app.installation.CallbackSource
import app.sheet.SheetComponent
import app.payment2.StoreHolder
import app.sheet.ErrorForwarder
import app.token.TokenRequestContext
import kotlin.jvm.internal.Lambda

class DependencyFactory(val container: ServiceRegistry, val caseIndex: Int) : Lambda<Any>(0), () -> Any {
    /**
     * Any index not listed, including negative ones, falls through to EmailRepository.
     */
    override fun invoke(): Any = when (caseIndex) {
        0 -> ItemsHolder()
        1 -> SessionBinder(container.sessionSource.value, container.crashReporterHolder.value)
        // The raw purchase result goes to the caller (PaymentSdk.purchase) on a channel of its own:
        // the registry's stateHolder carries the purchase creation screen's extras updates.
        2 -> CheckoutScreenArgs(container.stateWrapper.value, StateHolder(EventDispatcher(0)))
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is readable only by this app.
        3 -> PreferencesHolder(container.context.getSharedPreferences("SecureLocalUserId", 0))
        // Indices 4 and 25 build identical TariffMappers, each a separate instance.
        4 -> TariffMapper(container.priceFormatter.value, container.crashReporterHolder.value)
        5 -> PurchaseProcessor(
            container.newCardPaymentUseCase.value,
            container.paymentInteractor.value,
            container.apiHolder.value,
            container.purchaseTypeController.value,
            container.stateListenerBinder.value,
            container.paymentStateHolder.value,
            container.hostWrapper.value,
            container.adsUseCase.value,
            container.crashReporterHolder.value,
        )
        6 -> ApiRequestHolder(container.router.value)
        7 -> {
            // The dependencies are resolved before the component is created.
            container.receiptRepository.value
            container.apiResponseHolder.value
            container.crashReporterHolder.value
            SheetComponent()
        }
        8 -> ErrorForwarder(container.router.value)
        9 -> ScreenHolder2(container.productParser.value)
        10 -> HostWrapper(container.fragmentHost.value)
        11 -> SavedCardRepository(
            container.paymentRepository.value,
            container.crashReporterHolder.value,
        )
        12 -> SessionWrapper(container.crashReporterHolder.value)
        // Indices 13 and 28 both build a SessionHolder3, and index 19 builds another one inline
        // instead of taking one from the registry.
        13 -> SessionHolder3(container.crashReporterHolder.value)
        // The ad loader gets its own StoreAppClient, created on each call from the context.
        14 -> AdLoader(StoreAppClient(container.context, 0), container.analyticsConfig.value, container.context)
        15 -> ApiResponseHolder(
            container.settingsHolder.value,
        )
        16 -> LocationProvider(container.context, container.locationSource.value)
        17 -> StoreHolder(container.screenHolder.value)
        18 -> PaySheetDependencies(
            container.checkoutSession.value,
            container.urlBuilder.value,
            container.viewModelHolder.value,
            container.stateWrapper.value,
            container.crashReporterHolder.value,
        )
        // Combines a callback source built from the context and the signing certificate hashes
        // with the network module, a parser over the session wrapper, the session source and the
        // stored preferences.
        19 -> UserIdHolder(
            CallbackSource(
                10,
                TokenRequestContext(
                    container.context,
                    container.signingCertificateHashes.value,
                ),
                SessionHolder3(container.crashReporterHolder.value),
            ),
            container.networkModule.value,
            parsing.ParserHolder(container.sessionWrapper.value),
            container.sessionSource.value,
            container.preferencesHolder.value,
        )
        20 -> PaymentSystem(container.selectedPaymentMethodHolder.value)
        21 -> UrlConsumer(container.paymentStore.value)
        22 -> PaymentMethodsState(container.paymentMethodsSource.value)
        23 -> ProductPriceHolder(container.priceParser.value)
        24 -> SavedCardHolder(container.analyticsParamsSource.value, container.adLoader.value)
        25 -> TariffMapper(container.priceFormatter.value, container.crashReporterHolder.value)
        26 -> {
            val resourceReader = MinistryResourceReader(container.context)
            // The certificate store is filled from raw resources. Each root and sub id is read as
            // text in list order, and an id that is not an Int fails with a ClassCastException
            // inside this call.
            SslErrorDelegate(
                CertificateStore(
                    MinistryResourceReader.ministryOfDigitalRootIds.map { resId ->
                        resourceReader.readRawText(resId as Int)
                    },
                    MinistryResourceReader.ministryOfDigitalSubIds.map { resId ->
                        resourceReader.readRawText(resId as Int)
                    },
                ),
                container.crashReporterHolder.value,
            )
        }
        // Unlike index 19, this CallbackSource is built from the context alone.
        27 -> ApiClientHolder(CallbackSource(container.context))
        28 -> SessionHolder3(container.crashReporterHolder.value)
        else -> EmailRepository(container.userEmailHolder.value)
    }
}

/**
 * The saved-card screen's analytics: the event parameters ([params]) and the loader that sends
 * them ([adLoader]); built by DependencyFactory 24. Nothing reads its holder yet.
 */
class SavedCardHolder(
    @JvmField val params: AnalyticsParamsSource,
    @JvmField val adLoader: AdLoader,
)
