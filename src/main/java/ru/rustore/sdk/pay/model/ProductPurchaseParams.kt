package ru.rustore.sdk.pay.model

import java.io.Serializable

/**
 * Parameters of the product purchase the pay sheet was opened for: the product, and what the
 * caller adds to the purchase it creates.
 */
data class ProductPurchaseParams(
    val productId: ProductId,
    val quantity: Quantity? = null,
    val orderId: OrderId? = null,
    val developerPayload: DeveloperPayload? = null,
    val appUserId: String? = null,
    val appUserEmail: AppUserEmail? = null,
    val preferredPurchaseType: PreferredPurchaseType = PreferredPurchaseType.ONE_STEP,
) : Serializable
