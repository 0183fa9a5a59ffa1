/*
 * A sealed model of what a purchase buys. Both data-class variants share an icon and a title, and
 * only the one-time variant carries a quantity, a price label and a status. Java reads the
 * quantity through getQuantity() and Kotlin through the quantity extension; both give null for a
 * subscription, so code that shows a quantity must handle null. Purchase.item only forwards
 * productDetails.
 */
package app.payment

import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.Url

/**
 * What a purchase buys, as the pay sheet header and the result screens show it: a one-time
 * product ([SimpleProductInfo]) or a subscription ([SubscriptionProductInfo]).
 */
sealed interface ProductDetails {
    /**
     * Both variants override icon and title, so the header can be shown without checking which
     * variant it is.
     */
    val icon: Url
    val title: ProductTitle

    /** The quantity bought, as Java reads it; a subscription has none. */
    fun getQuantity(): Quantity? = (this as? SimpleProductInfo)?.quantity
}

/** A product's display name. */
data class ProductTitle(val value: String)

/**
 * A one-time product: [originalPrice] before discounts, [quantity] bought, the price as the
 * backend labels it ([amountLabel]) and the purchase's [status].
 */
data class SimpleProductInfo(
    override val icon: Url,
    override val title: ProductTitle,
    @JvmField val originalPrice: Price,
    @JvmField val quantity: Quantity,
    @JvmField val amountLabel: AmountLabel,
    @JvmField val status: ProductPurchaseStatus,
) : ProductDetails

/** A subscription product and its tariff [periods]. */
data class SubscriptionProductInfo(
    override val icon: Url,
    override val title: ProductTitle,
    @JvmField val periods: List<SubscriptionPeriodDto>,
) : ProductDetails

/** What the purchase buys, as the purchase creation screen reads it. */
val Purchase.item: ProductDetails
    get() = productDetails

/** The quantity bought; a subscription has none. */
val ProductDetails.quantity: Quantity?
    get() = (this as? SimpleProductInfo)?.quantity
