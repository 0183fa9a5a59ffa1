/*
 * The match is case-sensitive, so the text must spell the constant exactly.
 */
package app.payment

import ru.rustore.sdk.pay.model.ProductPurchaseStatus

/**
 * Maps the backend's purchaseStatus text by constant name. Unknown text throws
 * IllegalArgumentException.
 */
class ProductStatusMapper {
    fun map(status: String): ProductPurchaseStatus = ProductPurchaseStatus.valueOf(status)
}
