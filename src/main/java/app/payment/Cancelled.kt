/*
 * Describes a cancelled purchase result, where the purchase id, purchase type and product type may
 * each be null.
 */
package app.payment

import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

internal data class Cancelled(
    @JvmField
    val purchaseId: PurchaseId?,
    @JvmField
    val purchaseType: PurchaseType?,
    @JvmField
    val productType: ProductType?,
) : PurchaseResult
