/*
 * Gives the purchase creation screen its loader and a per-purchase load. purchaseLoader hands out
 * the registry's Lazy without reading it, so nothing is created until a caller reads value. Each
 * load call returns a new Single from loadPaymentExtras, mapped once into a PurchaseContentData
 * when it succeeds.
 */
package app.payment

import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.model.PurchaseId

// PayActionLambda case 8 loads the created purchase's payment extras through the registry's
// payment extras loader, the one the PSP consent screen reads (paymentExtrasLazy).

/** Loads a purchase's payment extras: the registry's [PaymentExtrasLoader]. */
val ServiceRegistry.purchaseLoader: Lazy<PaymentExtrasLoader>
    get() = paymentExtrasLazy

/**
 * The payment extras of [purchaseId] as the purchase creation screen shows them, with the
 * purchase's discounts (the extras' discount, read as a discount answer's options).
 */
@Suppress("UNCHECKED_CAST")
fun PaymentExtrasLoader.load(purchaseId: PurchaseId): Single<PurchaseContentData> =
    (loadPaymentExtras(purchaseId) as Single<PaymentExtras>).map {
        // The discount is cast with as PaymentOptions?. A null discount becomes null options, and
        // a non-null Discount of any other class throws ClassCastException inside map.
        PurchaseContentData(it.paymentMethods, it.selectedPaymentMethod, it.pspConsentStatus, it.discount as PaymentOptions?)
    }
