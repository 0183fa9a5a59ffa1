/*
 * Supplies the SBP bank-app payment with the container parts and helpers it reads. These are a
 * request builder over the payment API's helper, a process-wide store of invoices by purchase, an
 * interactor bundling what the payment needs, and a check that the created payment belongs to the
 * purchase. After creation, the link opens in the picked bank app through its scheme. The pending
 * payment becomes an SbpPurchase, so the return through the deeplink reopens the sheet. Failures
 * go through ErrorLambda, which sets the screen back to IDLE before failing the flow.
 */
package app.payment

import android.content.Context
import app.installation.Helper
import core.PendingPayment
import crash.CrashReporter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/*
 * The SBP payment by bank app (PaymentCallbackAdapter variant 20, PayActionLambda case 0): the
 * container parts PaymentFlow hands them, under the names those cases read.
 */

/** Whether the bank-app screen waits for the payment to be created. */
enum class ScreenState { IDLE, LOADING }

/** Sets the current value of a state subject. */
fun <T : Any> BehaviorSubject<T>.update(value: T) = onNext(value)

/** The payment-creation API: [PurchaseParser] reads the created payment (getPaymentDto). */
typealias PaymentApi = PurchaseParser

/** The request helper of the payment API; its target is the [PaymentRequestFactory] that sends. */
val PurchaseParser.requestBuilder: Helper get() = helper
/**
 * Returns the helper's target typed as Any?, so a reader has to cast it before sending.
 */
val Helper.requestFactory: Any? get() = target

/** The payment-creation request of [paymentType] for [purchaseId], returning to [url]. */
fun Helper.buildRequest(url: Url, paymentType: String, purchaseId: PurchaseId): Single<Request> =
    Helper.startPurchase(this, url, null, null, null, null, paymentType, purchaseId, 0)

/** The return URL (the host's deeplink scheme) the bank app sends the user back to. */
fun UrlBuilder.get(): Url = buildReturnUrl()

/** The payment API and the mapper of its answers. */
class SbpPaymentRepository(@JvmField val paymentApi: PaymentApi, @JvmField val paymentMapper: PaymentResponseMapper)

/** A purchase and the invoice its payment was started for. */
data class PurchaseInvoice(val purchaseId: PurchaseId, val invoiceId: InvoiceId)

/** The invoices of the purchases paid by SBP in this process, by purchase. */
class InvoiceDao {
    // ConcurrentHashMap lets threads insert and look up without locking. A second insert for a
    // purchase replaces the first: inserting (P, I1), then (P, I2), leaves find(P) answering I2.
    private val byPurchase = ConcurrentHashMap<PurchaseId, InvoiceId>()
    fun insert(invoice: PurchaseInvoice) { byPurchase[invoice.purchaseId] = invoice.invoiceId }
    // Answers null for a purchase never inserted in this process, since the map lives only in
    // memory.
    fun find(purchaseId: PurchaseId): InvoiceId? = byPurchase[purchaseId]
}

/** The store of [PurchaseInvoice]s (one per process). */
class PurchaseInvoiceStorage private constructor() {
    /**
     * database points back at the storage itself, so database.invoiceDao and invoiceDao reach the
     * same DAO.
     */
    @JvmField val database = this
    @JvmField val invoiceDao = InvoiceDao()

    companion object {
        // Created once with the companion; the private constructor leaves this as the only
        // instance.
        @JvmField val INSTANCE = PurchaseInvoiceStorage()
    }
}

/** What the SBP payment needs from the container: the picked method, invoices, the API, the return URL. */
class SbpPaymentInteractor(registry: ServiceRegistry) {
    /**
     * Each container value is read once, when the interactor is built, and then kept in these
     * fields.
     */
    @JvmField val methodHolder: SelectedPaymentMethodHolder = registry.selectedPaymentMethodHolder.value
    /**
     * The process-wide storage, so invoices inserted through one interactor are visible to every
     * other.
     */
    @JvmField val purchaseStorage = PurchaseInvoiceStorage.INSTANCE
    @JvmField val paymentRepository = SbpPaymentRepository(
        registry.checkoutSession.value.purchaseParser,
        PaymentResponseMapper(registry.purchaseTypeParser.value),
    )
    @JvmField val urlProvider: UrlBuilder = registry.urlBuilder.value
    @JvmField val errorReporter: CrashReporterHolder = registry.crashReporterHolder.value
}

/** Passes on the created SBP payment only when it is for [purchaseId]; otherwise reports and fails. */
class SbpPaymentLambda(private val purchaseId: PurchaseId, private val interactor: SbpPaymentInteractor) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        // The cast throws for null or any type other than SbpPaymentInfo, before the id is
        // checked.
        val info = data as SbpPaymentInfo
        // Equal ids pass the payment through unchanged. A payment for purchase B checked against
        // purchase A is first reported to the crash reporter and then thrown.
        if (info.purchaseId == purchaseId) return info
        val error = RuStorePaymentException.RuStorePaymentCommonException("Invalid purchase id for purchase with sbp")
        CrashReporter.report(interactor.errorReporter.session, error)
        throw error
    }
}

/** Case 0 ends the payment creation of [viewModel] with the error it failed with. */
class ErrorLambda(private val viewModel: PaymentFlow, private val case: Int) : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        // The screen goes back to IDLE before fail runs, so it leaves the loading state whatever
        // fail does. The error has to be a Throwable, or the cast throws.
        viewModel.screenState.update(ScreenState.IDLE)
        viewModel.fail(error as Throwable)
        return Unit
    }
}

/** The bank app the user picked (PayActionLambda case 0): its scheme opens the payment link in it. */
typealias SbpBank = BankApp

val BankApp.deeplink: BankSchema get() = schema
val BankApp.info: AppName get() = name
val AppName.name: String get() = value
val BankSchema.scheme: String get() = value

/** The SBP payment link, and the pending payment the return through the deeplink reopens the sheet for. */
val SbpPaymentInfo.url: Url get() = paymentUrl
/**
 * Builds a new SbpPurchase for the payment's purchase on each read; register stores it as the
 * pending type.
 */
val SbpPaymentInfo.deeplink: PaymentType get() = SbpPurchase(purchaseId)

/** Keeps [type] as the pending payment the return URL reopens the pay sheet for. */
fun PendingPayment.register(type: PaymentType) { paymentType = type }

/** The active purchase under the names case 0 reads. */
val ActivePurchaseStore.state: ActivePurchaseHolder get() = holder
val ActivePurchaseHolder.value: ActivePurchase? get() = current

/** Sent when the user leaves for the bank app to pay [purchaseId]. */
data class SbpPaymentStarted(val purchaseId: PurchaseId)

/**
 * Emits on the wrapper's event stream, which takes any object, such as an SbpPaymentStarted.
 */
fun StateWrapper.send(event: Any) = source.events.emit(event)

/** Starts the bank app; its [host] holds the app context and the pending purchase. */
class BankAppLauncher(@JvmField val host: BankAppHost)

/**
 * Holds the context the bank app is started from and the pending payment that setPendingPurchase
 * overwrites.
 */
class BankAppHost(@JvmField val context: Context, private val cache: PendingPayment) {
    /** The purchase the user comes back from the bank app for. */
    fun setPendingPurchase(purchaseId: PurchaseId) { cache.paymentType = SbpPurchase(purchaseId) }
}
