/*
 * Creates a payment for the SberPay app, marks it as the pending payment and opens it, using parts
 * the container holds. create chains request building, sending, parsing, mapping and a purchase id
 * check into one Single. openSberPay subscribes on the main scheduler, calls markStarted and then
 * launches the app. markStarted has to come before the launch, because the return through the
 * return URL reads the pending payment type it sets. If the app can't be started, that type is
 * cleared and a PurchaseFailure is posted.
 */
package app.payment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.installation.Helper
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * The SberPay payment, run from the container's parts: creates a payment of type
 * "SBER_PAY" for the purchase with the app's return URL ([Helper.startPurchase]),
 * maps the answer to a [SberPayPurchaseResult] (PaymentCallbackAdapter 11, which requires its
 * payment URL), checks it belongs to the purchase ([SberPayPurchaseCheck]), then marks SberPay as
 * the pending payment (read by PaymentRedirectHandler when the app comes back through the return
 * URL) and opens the payment URL in the SberPay app.
 */
class SberPayPayment(private val registry: ServiceRegistry) : SberPayOwner {

    /**
     * Read from the container on each access rather than stored.
     */
    override val sessionHolder: CrashReporterHolder
        get() = registry.crashReporterHolder.value

    /** The created and checked SberPay payment of [purchaseId]. */
    @Suppress("UNCHECKED_CAST")
    fun create(purchaseId: PurchaseId): Single<SberPayPurchaseResult> {
        // The container parts are read when create is called, not when the Single is subscribed.
        val returnUrl = registry.urlBuilder.value.buildReturnUrl()
        val theme = registry.paySheetAnalytics.value.theme
        val requestFactory = registry.paymentRequestFactory.value
        val parser = registry.checkoutSession.value.purchaseParser
        val mapper = PaymentResponseMapper(registry.purchaseTypeParser.value)
        // Mask 14: no success or fail redirect page and no binding, only the return URL.
        return Helper.startPurchase(null, returnUrl, null, null, null, theme, "SBER_PAY", purchaseId, 14)
            .flatMap { requestFactory.createRequest(it) as Single<Any> }
            .map { parser.getPaymentDto(it as ApiResponse) }
            .map {
                // A new adapter is built for each answer. Its result is asserted non-null with !!,
                // so a null mapping ends the chain with a NullPointerException.
                PaymentCallbackAdapter(
                    1, mapper, PaymentResponseMapper::class.java, "mapToPaymentWithSberPay",
                    "mapToPaymentWithSberPay(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment\$SberPay;",
                    0, 11,
                ).invoke(it)!!
            }
            .map { SberPayPurchaseCheck(purchaseId, this).invoke(it) as SberPayPurchaseResult }
    }

    /**
     * The payment is under way: the sheet's payment status becomes pending, the payment events
     * stream gets [PaymentStarted], and SberPay is kept as the payment to come back to.
     */
    fun markStarted(payment: SberPayPurchaseResult) {
        registry.viewModelHolder.value.viewModel = PaymentOpened
        registry.stateWrapper.value.source.events.emit(PaymentStarted(payment.purchaseId, payment.invoiceId))
        // This pending type is what the return is matched against; openSberPay resets it to null
        // when the app can't be opened.
        registry.resultHolder.value.result.paymentType = SberPay(payment.purchaseId)
    }

    companion object {
        /** The SberPay app, the only one offered the payment URL. */
        const val SBER_PAY_PACKAGE = "ru.sberbankmobile"

        /** Opens [payment]'s URL in the SberPay app; false when the app can't take it. */
        fun openInApp(context: Context, payment: SberPayPurchaseResult): Boolean {
            // setPackage limits the intent to that one package, so no chooser or browser is
            // offered. NEW_TASK lets a context that is not an Activity start it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payment.paymentUrl.value))
                .setPackage(SBER_PAY_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Only ActivityNotFoundException becomes false; any other exception from startActivity
            // reaches the caller.
            return try {
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }
    }
}

/**
 * SberPay was chosen for purchase [purchaseId]: the payment is created, then its page opened in
 * the SberPay app; the user comes back through the return URL to the result. A failure (request,
 * answer, or no SberPay app) ends the flow with it.
 */
fun FragmentHost.openSberPay(purchaseId: PurchaseId) {
    // Each call builds its own SberPayPayment over the container.
    val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
    val payment = SberPayPayment(registry)
    // observeOn moves the result handling to the main scheduler, where the fragment's context is
    // read. A failure anywhere in create reaches the error callback, whose failure carries only
    // the purchase id and the error.
    payment.create(purchaseId)
        .observeOn(PurchaseSchedulers.main())
        .subscribe(
            { created ->
                val context = fragment?.context ?: registry.context
                // Marked before the app starts, so the return finds SberPay pending.
                payment.markStarted(created)
                // When the app can't be opened, the pending type markStarted set goes back to
                // null. The failure then carries the created invoice and purchase type.
                if (!SberPayPayment.openInApp(context, created)) {
                    registry.resultHolder.value.result.paymentType = null
                    val error = RuStorePaymentException.RuStorePaymentCommonException("SberPay app not found")
                    post(PurchaseFailure(null, purchaseId, null, created.invoiceId, null, created.purchaseType, null, null, error), false)
                }
            },
            { error -> post(PurchaseFailure(null, purchaseId, null, null, null, null, null, null, error), false) },
        )
}
