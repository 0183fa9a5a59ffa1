/*
 * Builds the saved-card payment's objects out of the service registry's lazy holders, each created
 * on its first read and then reused. The payment use case bundles a payment-type holder, an event
 * path that ends in SavedCardEventSender, a repository whose data source builds and sends the
 * request and parses the answer, and the pay sheet analytics. The same type holder instance goes
 * to both the use case and the event sender, so a type set through one shows up in the next event
 * sent. After creation, the payment passes a purchase id check and is then handed to
 * PaymentComponent.
 */
package app.payment

import app.installation.Helper
import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url

// What PurchaseWithSavedCardFragment reads through PaymentComponent.dependencies to create the
// card-binding payment, each over the container's own holders.

/** The pieces of the saved-card payment, taken from the container ([registry]) when first read. */
internal class SavedCardDependencies(registry: ServiceRegistry) {
    /**
     * Each lazy uses Kotlin's default synchronized mode, so concurrent first reads build one
     * instance. Registry holders are read only inside the lambdas, so constructing this class
     * reads none of them.
     */
    val activePurchaseInteractor: Lazy<ActivePurchaseInteractor> =
        lazy { ActivePurchaseInteractor(registry.activePurchaseRepository.value) }
    /**
     * Nothing is copied here: every read of the cache's params goes back to the pay sheet state.
     */
    val purchaseParamsInteractor: Lazy<PurchaseParamsInteractor> =
        lazy { PurchaseParamsInteractor(PurchaseParamsRepository(PurchaseParamsCache(registry.paymentStateHolder.value))) }
    val savedCardPaymentUseCase: Lazy<SavedCardPaymentUseCase> = lazy {
        // One holder instance is shared by the use case and the event sender, so both see the same
        // payment type.
        val typeHolder = SavedCardPaymentTypeHolder()
        // The parser's own helper feeds the request factory, so requests are built with the helper
        // the parser carries.
        val parser = registry.checkoutSession.value.purchaseParser
        SavedCardPaymentUseCase(
            typeHolder,
            SavedCardEventTracker(SavedCardAnalytics(SavedCardEventSender(registry.adsUseCase.value, typeHolder))),
            SavedCardPaymentRepository(
                SavedCardDataSource(SavedCardRequestFactory(parser.helper), parser),
                PaymentResponseMapper(registry.purchaseTypeParser.value),
            ),
            registry.paySheetAnalytics.value,
        )
    }
}

/** The purchase the sheet was opened for ([repository]'s store). */
internal class ActivePurchaseInteractor(@JvmField val repository: ActivePurchaseRepository)

/** The active purchase, null while the sheet is not open for one. */
internal val ActivePurchaseStore.value: ActivePurchase?
    get() = holder.current

/** The created purchase whose payment is made ([repository]'s cache). */
internal class PurchaseParamsInteractor(@JvmField val repository: PurchaseParamsRepository)

/** Holds the [cache] of the created purchase. */
internal class PurchaseParamsRepository(@JvmField val cache: PurchaseParamsCache)

/** The created purchase as the pay sheet's state keeps it ([holder]). */
internal class PurchaseParamsCache(private val holder: PaymentStateHolder) {
    /** The purchase being paid, null before it is created. */
    val params: Purchase?
        get() = holder.state.selection.current
}

/** The purchase data the success path hands to the view model. */
internal class SavedCardPurchaseData(@JvmField val purchase: Purchase)

/** The payment type of this screen, kept in [SavedCardPaymentTypeHolder]. */
internal object SavedCardPaymentType {
    /**
     * The event sender calls toString on the held type, so this string is what goes out under
     * payment_type.
     */
    override fun toString(): String = "CARD_BINDING"
}

/** The payment type the screen pays with, sent with its analytics events. */
internal class SavedCardPaymentTypeHolder {
    @Volatile
    @JvmField
    var type: Any? = null
}

/** The saved-card payment started for a purchase and its invoice. */
internal data class SavedCardPaymentEvent(val purchaseId: PurchaseId, val invoiceId: InvoiceId)

/** Sends the screen's events through [analytics]. */
internal class SavedCardEventTracker(@JvmField val analytics: SavedCardAnalytics)

/** Holds the event [sender]. */
internal class SavedCardAnalytics(@JvmField val sender: SavedCardEventSender)

/** Sends an event with the pay sheet's common parameters through the SDK's analytics. */
internal class SavedCardEventSender(
    private val analytics: PaymentAnalytics,
    private val typeHolder: SavedCardPaymentTypeHolder,
) {
    /**
     * Builds the event's parameters and passes them to the ad tracker under one fixed event name.
     */
    fun send(event: SavedCardPaymentEvent) {
        // The common parameters are copied into a new LinkedHashMap, so the additions below leave
        // the source map alone and keys keep insertion order. A common key such as invoiceId would
        // be overwritten.
        val params = LinkedHashMap(analytics.paramsSource.commonParams())
        params["invoiceId"] = event.invoiceId.value
        params["purchaseId"] = event.purchaseId.value
        // With SavedCardPaymentType held, this adds payment_type = CARD_BINDING; with nothing
        // held, the key is left out.
        typeHolder.type?.let { params["payment_type"] = it.toString() }
        analytics.tracker.requestAd("PaySheetPaymentSavedCard.started", params)
    }
}

/** Everything a saved-card payment needs: type, analytics, requests and the theme ([themeProvider]). */
internal class SavedCardPaymentUseCase(
    @JvmField val paymentTypeHolder: SavedCardPaymentTypeHolder,
    @JvmField val eventTracker: SavedCardEventTracker,
    @JvmField val paymentRepository: SavedCardPaymentRepository,
    @JvmField val themeProvider: PaySheetAnalytics,
)

/** Creates the payment ([dataSource]) and maps the answer ([mapper]). */
internal class SavedCardPaymentRepository(
    @JvmField val dataSource: SavedCardDataSource,
    @JvmField val mapper: PaymentResponseMapper,
)

/** Builds and sends the payment request ([requestFactory]) and parses its answer. */
internal class SavedCardDataSource(
    @JvmField val requestFactory: SavedCardRequestFactory,
    private val parser: PurchaseParser,
) {
    fun getPaymentDto(response: ApiResponse): PaymentDto = parser.getPaymentDto(response)
}

/** The payment-creation request over the SDK's request helper; [connection] sends it. */
internal class SavedCardRequestFactory(private val helper: Helper) {
    /**
     * Built once per factory. The cast fails at construction when the helper's client is not a
     * PaymentRequestFactory.
     */
    @JvmField val connection = SavedCardConnection(helper.client as PaymentRequestFactory)

    /** The payment request: the redirect pages, the card binding id, the theme and the type. */
    fun createPaymentRequest(
        successUrl: Url,
        failUrl: Url,
        bindingId: String,
        theme: SdkTheme?,
        paymentType: String,
        purchaseId: PurchaseId,
    ): Single<Request> =
        Helper.startPurchase(helper, null, successUrl, failUrl, bindingId, theme, paymentType, purchaseId, 1)
}

/** Sends a request through the [factory] and answers with the raw response. */
internal class SavedCardConnection(private val factory: PaymentRequestFactory) {
    /**
     * The cast is unchecked, so a wrong element type shows up only where the Single's value is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    fun createRequest(request: Request): Single<ApiResponse> = factory.createRequest(request) as Single<ApiResponse>
}

/** Checks that the created payment belongs to [purchaseId] before the screen shows it. */
internal class SavedCardPaymentResultMapper(
    private val purchaseId: PurchaseId,
    private val useCase: SavedCardPaymentUseCase,
) {
    /**
     * Returns the payment unchanged when its purchaseId equals the one fixed at construction. For
     * a payment of purchase B checked against purchase A, it throws RuStorePaymentCommonException
     * instead.
     */
    fun invoke(payment: SavedCard): SavedCard {
        if (payment.purchaseId != purchaseId) {
            throw RuStorePaymentException.RuStorePaymentCommonException(
                "The saved card payment belongs to another purchase"
            )
        }
        return payment
    }
}

/** Hands the created payment to the view model (the success path, [index] 2). */
internal class SavedCardPaymentSuccessHandler(
    private val viewModel: PaymentComponent,
    private val purchaseId: PurchaseId,
    private val data: SavedCardPurchaseData,
    private val index: Int,
) {
    fun invoke(payment: SavedCard) {
        // Hands over the purchase held in data, so the view model shows the purchase this handler
        // was built with rather than reading the state again.
        viewModel.onPaymentCreated(payment, data.purchase)
    }
}

/** The saved-card screen's error path: [ErrorForwarder] hands the error to [PaymentComponent.onError]. */
internal typealias ViewModelErrorHandler = ErrorForwarder
