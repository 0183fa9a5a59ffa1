/*
 * Gives PurchaseFlowHandler its own names for pay sheet types and calls, using typealiases and
 * extension members that forward to the underlying properties and methods. The handler can then
 * reach the processor's purchase type controller, the registry's event stream and the sheet host
 * without using their real names. The analytics extension assembles the purchase start event from
 * the common parameters plus four purchase fields. The session extension forwards a refresh to
 * PaymentStore.updateState and casts the result.
 */
package app.payment

import analytics.PaymentCodes
import functions.Supplier
import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Url

// What PurchaseFlowHandler reads under its own names: the created payments whose page it opens,
// the purchase processor that launched them, and the session refresh of a request answered 401.

/** A created payment whose page opens in the sheet: the phone balance payment ([PaymentParams]). */
typealias RedirectPayment = PaymentParams

/**
 * A created payment whose page opens in the app's own sheet: the new-card payment ([NewCardPayment])
 * that processPaymentMethod hands to case 1.
 */
typealias AppRedirectPayment = NewCardPayment

/** The purchase processor, which starts the payments. */
typealias PaymentLauncher = PurchaseProcessor

/** The purchase's type changes as the payment answer says ([PurchaseTypeController]). */
val PurchaseProcessor.purchaseTypes: PurchaseTypeController
    get() = purchaseTypeController

/** Keeps [type] on the stored purchase. */
fun PurchaseTypeController.update(type: PurchaseType) = setPurchaseType(type)

/** The payment events stream of the pay sheet (the registry's [StateWrapper]). */
val PurchaseProcessor.events: EventStream
    get() = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).stateWrapper.value.source.events

/** Puts [event] on the stream. */
fun EventStream.update(event: Any) = emit(event)

/** The payment's page was opened. */
object UrlOpened

/** The payment's page was opened in an app. */
object AppUrlOpened

/** The sheet's host ([HostWrapper]). */
val PurchaseProcessor.navigator: HostWrapper
    get() = host

/** The host that opens the pages. */
val HostWrapper.router: FragmentHost
    get() = host

/** Shows the phone payment's page [url] in the sheet (PurchaseWithPhoneFragment). */
fun FragmentHost.openUrl(url: Url) = showPayment(url)

/** Opens the new card's form at [url] in the sheet (the card form page, PaymentFragment). */
fun FragmentHost.openAppUrl(url: Url) = showNewCardPayment(url)

/**
 * The payment of a purchase started ([purchaseType] as the payment answer gave it, [productType]
 * the product type code): sent as the purchase start event the code names, "paySheet.purchaseProduct"
 * (PayActionLambda case 8).
 */
fun PaymentAnalytics.logPurchaseStarted(
    purchaseType: PurchaseType,
    productType: Int,
    invoiceId: InvoiceId,
    purchaseId: PurchaseId,
) {
    // Copies the common parameters into a new LinkedHashMap, so the purchase keys are added
    // without changing the source's map. Insertion order is kept: the common keys come first, then
    // the four added below.
    val params = LinkedHashMap(paramsSource.commonParams())
    // The purchase type goes out as the enum constant's name.
    params["purchase_type"] = purchaseType.name
    // The numeric code, as ProductTypeMapper gives it, is turned into the analytics value by
    // PaymentCodes.
    params["rustore_payment"] = PaymentCodes.toAnalyticsValue(productType)
    // The id wrappers are unwrapped, so the event carries the raw id values.
    params["invoiceId"] = invoiceId.value
    params["purchaseId"] = purchaseId.value
    // Sent through the tracker's requestAd under the fixed event name, with the assembled map.
    tracker.requestAd("paySheet.purchaseProduct", params)
}

/** The product type code (1 consumable, 2 non-consumable, 3 application, 4 subscription). */
object ProductTypeMapper {
    /**
     * Only delegates: the type-to-code table lives in ProductTypeCodes.toCode.
     */
    fun map(type: ru.rustore.sdk.pay.model.ProductType): Int = ProductTypeCodes.toCode(type)
}

/** The session a request is sent with ([PaymentStore]). */
val PaymentRequestFactory.tokenRepository: PaymentStore
    get() = paymentStore

/** Asks for a new session through [supplier] and keeps it ([PaymentStore.updateState]). */
@Suppress("UNCHECKED_CAST")
fun PaymentStore.getAndRefreshToken(supplier: Supplier): Single<Any> = updateState(supplier) as Single<Any>

/** `AuthenticateUser(store, 2)`: asks the store app for a new session ([ServiceSupplier]). */
internal typealias AuthenticateUser = ServiceSupplier
