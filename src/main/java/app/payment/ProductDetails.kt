package app.payment

import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.Url

/**
 * What a purchase buys, as the pay sheet header and the result screens show it: a one-time
 * product ([SimpleProductInfo]) or a subscription ([SubscriptionProductInfo]).
 */
sealed interface ProductDetails {
    val icon: Url
    val title: ProductTitle
}

/** A product's display name. */
data class ProductTitle(val value: String)

/** A one-time product: [originalPrice] before discounts, [quantity] bought. */
data class SimpleProductInfo(
    override val icon: Url,
    override val title: ProductTitle,
    @JvmField val originalPrice: Price,
    @JvmField val quantity: Quantity,
) : ProductDetails

/** A subscription product. */
data class SubscriptionProductInfo(
    override val icon: Url,
    override val title: ProductTitle,
) : ProductDetails
