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
    val orderId: OrderId?,
    val purchaseId: PurchaseId?,
    val productId: ProductId?,
    val invoiceId: InvoiceId?,
    val quantity: Quantity?,
    val purchaseType: PurchaseType?,
    val sandbox: Boolean?,
    val productType: ProductType?,
    val cause: Throwable
) : UpdatableState {
    /**
     * The log label reads Failure, not the class name.
     */
    override fun toString(): String =
        "Failure(purchaseId=$purchaseId, invoiceId=$invoiceId, orderId=$orderId, quantity=$quantity, productId=$productId, purchaseType=$purchaseType, productType=$productType, sandbox=$sandbox, cause=$cause)"

    companion object {
        /**
         * The result screen's copy with the given purchase type and every other field kept
         * (mask 479 keeps all but purchaseType; the unused argument is always null).
         */
        @JvmStatic
        fun copy(failure: PurchaseFailure, purchaseType: PurchaseType?, unused: Any?, mask: Int): PurchaseFailure =
            failure.copy(purchaseType = purchaseType)
    }
}
