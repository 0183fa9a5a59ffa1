/*
 * Builds the backend request that creates a purchase and reads the backend's answer into a created
 * purchase. The opener's purchase sits at the end of a chain of holders (repository, then store,
 * then holder), whose one volatile slot is null while no purchase is open. ProductCreationRequest
 * and SubscriptionCreationRequest both use one body builder and differ only in whether the
 * preferred purchase type is sent. ProductResponseHandler unwraps the answer's envelope and maps
 * its JSON into a Purchase plus the sandbox and white-label flags, which it carries together as a
 * ScreenEvent.
 */
package app.payment

import app.installation.Helper
import org.json.JSONObject
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.Url

// The purchase creation chain of the purchase creation screen: the view model builds
// the request, sends it through the payment request factory and turns the answer into the
// created purchase, which the pay sheet's DataSource then keeps.

/**
 * The purchase the pay sheet was opened for: the caller's [params] and its [kind], a product
 * ([PurchaseTypeMarker]) or a subscription ([PaidSubscriptionType]).
 */
class ActivePurchase(
    @JvmField val params: ProductPurchaseParams,
    @JvmField val kind: Any,
)

/** A one-time product purchase, as [ActivePurchase.kind]. */
interface PurchaseTypeMarker

/** Keeps the [ActivePurchase] the sheet's opener set ([store]'s holder) until the sheet ends. */
class ActivePurchaseRepository {
    /**
     * Created with the repository and never replaced, so every reader that goes through the same
     * repository reaches the same holder.
     */
    @JvmField val store = ActivePurchaseStore()
}

/** The store of [ActivePurchaseRepository]. */
class ActivePurchaseStore {
    /**
     * Fixed for the store's life; only the holder's slot changes, not this reference.
     */
    @JvmField val holder = ActivePurchaseHolder()
}

/** The active purchase itself; null while the sheet is not open for a purchase. */
class ActivePurchaseHolder {
    /**
     * Volatile makes a purchase written on one thread visible to reads on another, but a read
     * followed by a write is still not one atomic step.
     */
    @Volatile
    @JvmField
    var current: ActivePurchase? = null
}

/** The pay sheet's purchase state builds the product purchase: its loader sends the requests. */
typealias ProductRequestFactory = DataSource

/** The subscription purchase is built by the same purchase state. */
typealias PaymentFlowHolder = DataSource

/** The payment request helper (its client is the [PaymentRequestFactory]). */
val DataSource.api: Helper
    get() = loader

/**
 * The purchase state's request pair (its helper's client, ServiceFactory 19): the payment request
 * factory ([connection]) and the providers.
 */
typealias NetworkClient = TwoStepHolder

/** The payment request factory the creation chain sends through. */
typealias NetworkConnection = PaymentRequestFactory

/** The factory [NetworkClient] sends through. */
val TwoStepHolder.connection: PaymentRequestFactory
    get() = first

/** The four steps over a created purchase ([EventHandler] cases 0 to 3 on the purchase state). */
typealias ProductRequestStep = EventHandler

/** See [ProductRequestStep]. */
typealias SubscriptionRequestStep = EventHandler

/** Reads the created subscription; same answer as a product's. */
typealias SubscriptionResponseHandler = ProductResponseHandler

/**
 * Builds the request that creates the purchase of a product ([kind]) on the backend:
 * `POST api/v1/purchases` with the caller's [params]. The body has no bonuses field, so
 * [withBonuses] (bonuses are taken into account on the sheet) is not sent.
 */
class ProductCreationRequest(
    @JvmField val client: NetworkClient,
    @JvmField val params: ProductPurchaseParams,
    @JvmField val kind: Any,
    @JvmField val withBonuses: Boolean,
) : () -> Request {
    /**
     * Passing true adds preferredPurchaseType to the body; each call builds a fresh request from
     * the same params.
     */
    override fun invoke(): Request = purchaseCreationRequest(params, true)
}

/**
 * Builds the request that creates a subscription purchase: `POST api/v1/purchases`, always one
 * step. [withBonuses] is not sent, as for products.
 */
class SubscriptionCreationRequest(
    @JvmField val client: NetworkClient,
    @JvmField val params: ProductPurchaseParams,
    @JvmField val withBonuses: Boolean,
) : () -> Request {
    /**
     * Passing false leaves preferredPurchaseType out of the subscription body, which is the one
     * difference from the product request.
     */
    override fun invoke(): Request = purchaseCreationRequest(params, false)
}

/**
 * Optional params become keys only when non-null, so an absent one is left out rather than sent as
 * JSON null. For example, productId p1 with quantity 2 and nothing else yields productId and
 * quantity, plus preferredPurchaseType when withPurchaseType is true.
 */
private fun purchaseCreationRequest(params: ProductPurchaseParams, withPurchaseType: Boolean): Request {
    val body = JSONObject()
    body.put("productId", params.productId.value)
    params.quantity?.let { body.put("quantity", it.quantity) }
    params.orderId?.let { body.put("orderId", it.value) }
    params.developerPayload?.let { body.put("developerPayload", it.value) }
    params.appUserId?.let { body.put("appUserId", it) }
    params.appUserEmail?.let { body.put("appUserEmail", it.value) }
    // The enum constant's name is sent, so renaming a constant changes the value the backend
    // receives.
    if (withPurchaseType) body.put("preferredPurchaseType", params.preferredPurchaseType.name)
    return PostRequest("api/v1/purchases", emptyMap(), body.toString())
}

/** A purchase the backend created: the [purchase] and the answer's flags ([payload]). */
class ScreenEvent(
    @JvmField val purchase: Purchase,
    @JvmField val payload: PurchaseCreationPayload,
)

/** The created purchase's flags: a test purchase ([sandbox]), the store's branding hidden. */
class PurchaseCreationPayload(
    @JvmField val sandbox: Boolean,
    @JvmField val whiteLabelEnabled: Boolean,
)

/**
 * Reads the answer to a purchase creation request ([ApiResponse], the purchase object in the
 * envelope's body) into a [ScreenEvent]. [api] is the helper that sent it; [variant] numbers the
 * call site (9 products, 2 subscriptions). The kind of product comes from the answer; a
 * subscription's tariff periods from its subscriptionInfo.
 */
class ProductResponseHandler(
    @JvmField val api: Helper,
    @JvmField val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        // The purchase sits under the envelope's body key. A response that is not an ApiResponse
        // fails the cast, and a missing body key throws JSONException.
        val body = JSONObject((response as ApiResponse).body).getJSONObject("body")
        // An unknown product type throws instead of falling back, so the whole answer is rejected.
        val productType = when (val type = body.getString("productType")) {
            "CONSUMABLE" -> ProductType.CONSUMABLE_PRODUCT
            "NON_CONSUMABLE" -> ProductType.NON_CONSUMABLE_PRODUCT
            "SUBSCRIPTION" -> ProductType.SUBSCRIPTION
            else -> throw IllegalStateException("Unknown productType $type")
        }
        // A missing quantity counts as 1, and the same Quantity goes into both the product details
        // and the purchase.
        val quantity = Quantity(body.optInt("quantity", 1))
        val icon = Url(body.optString("imageUrl", ""))
        // The title falls back to the description, then to an empty string.
        val title = ProductTitle(body.optString("title", body.optString("description", "")))
        val details = if (productType == ProductType.SUBSCRIPTION) {
            // The subscription's tariff periods, as the catalog gives a product's.
            val periodsJson = body.optJSONObject("subscriptionInfo")?.getJSONArray("periods")
            // Without subscriptionInfo the range is empty, so the non-null assertion is never
            // reached and periods is empty; subscriptionInfo without periods still throws.
            val periods = (0 until (periodsJson?.length() ?: 0)).map { periodsJson!!.getJSONObject(it) }.map {
                // An empty or missing currency becomes null, and price is null unless its key is
                // present.
                SubscriptionPeriodDto(
                    it.getString("period"), it.getString("duration"),
                    it.optString("currency").takeIf { c -> c.isNotEmpty() }, if (it.has("price")) it.getInt("price") else null,
                )
            }
            SubscriptionProductInfo(icon, title, periods)
        } else {
            // Non-subscription products require amount, amountLabel and purchaseStatus; a status
            // name outside ProductPurchaseStatus makes valueOf throw IllegalArgumentException.
            SimpleProductInfo(
                icon, title, Price(body.getInt("amount")), quantity,
                AmountLabel(body.getString("amountLabel")),
                ProductPurchaseStatus.valueOf(body.getString("purchaseStatus")),
            )
        }
        // meta is optional; without it both sandbox and whiteLabel are false.
        val meta = body.optJSONObject("meta")
        val sandbox = meta?.optBoolean("sandbox", false) ?: false
        // orderId and developerPayload are checked with isNull because optString can return the
        // text null for a JSON null, so a missing, null or empty value becomes null here;
        // acquiringType defaults to 0.
        val purchase = Purchase(
            body.optString("orderId").takeUnless { body.isNull("orderId") || it.isEmpty() }?.let(::OrderId),
            PurchaseId(body.getString("purchaseId")),
            InvoiceId(body.getString("invoiceId")),
            ProductId(body.getString("productId")),
            PurchaseType.valueOf(body.getString("purchaseType")),
            body.optString("developerPayload").takeUnless { body.isNull("developerPayload") || it.isEmpty() }
                ?.let(::DeveloperPayload),
            quantity,
            productType,
            sandbox,
            details,
            body.optInt("acquiringType", 0),
        )
        // The one sandbox value feeds both the purchase and the payload, so the two always agree.
        return ScreenEvent(purchase, PurchaseCreationPayload(sandbox, meta?.optBoolean("whiteLabel", false) ?: false))
    }
}

/**
 * What the purchase creation screen shows once the purchase is created: its payment extras
 * ([state]), the created [purchase], and whether its payment is already under way ([inProgress]).
 */
class ProductsContent(
    @JvmField val state: PurchaseContentData,
    @JvmField val purchase: Purchase,
    @JvmField val inProgress: Boolean,
)
