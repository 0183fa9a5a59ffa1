package app.payment

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity

/**
 * Every identifier may be null because a failure can happen before one is assigned. Only cause is
 * always present.
 */
data class PurchaseFailure(
    val purchaseId: PurchaseId?,
    val invoiceId: InvoiceId?,
    val orderId: OrderId?,
    val quantity: Quantity?,
    val productId: ProductId?,
    val purchaseType: PurchaseType?,
    val productType: ProductType?,
    val sandbox: Boolean?,
    val cause: Throwable
) : UpdatableState {
    /**
     * The log label reads Failure, not the class name.
     */
    override fun toString(): String =
        "Failure(purchaseId=$purchaseId, invoiceId=$invoiceId, orderId=$orderId, quantity=$quantity, productId=$productId, purchaseType=$purchaseType, productType=$productType, sandbox=$sandbox, cause=$cause)"
}
