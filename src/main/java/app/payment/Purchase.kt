/*
 * Describes the purchase being paid for as a data class. Equality, hash, toString and copy cover
 * only the constructor parameters. The body fields just repeat constructor values under the names
 * other readers use, and they take no part in equality.
 */
package app.payment

import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity

/**
 * The purchase being paid for, as Success2 carries it. orderId and developerPayload may be
 * absent.
 */
data class Purchase(
    @JvmField val orderId: OrderId?,
    @JvmField val purchaseId: PurchaseId,
    @JvmField val invoiceId: InvoiceId,
    @JvmField val productId: ProductId,
    @JvmField val purchaseType: PurchaseType,
    @JvmField val developerPayload: DeveloperPayload?,
    @JvmField val quantity: Quantity,
    @JvmField val productType: ProductType,
    @JvmField val sandbox: Boolean,
    /** What is bought, as the pay sheet header shows it. */
    @JvmField val productDetails: ProductDetails,
    /** 1 when a payment service provider takes the payment (its consent then applies). */
    @JvmField val acquiringType: Int,
) {
    /** What is bought ([productDetails]), as the failure results read its quantity. */
    @JvmField
    val details: ProductDetails = productDetails

    /** The same details ([productDetails]), as the ERIP screen's failure reads its quantity. */
    @JvmField
    val quantityHolder: ProductDetails = productDetails

    /** The product type, as the coupon handler reads it ([productType]). */
    @JvmField
    val kind: ProductType = productType

    /** The purchase type, as the result screen reads it ([purchaseType]). */
    @JvmField
    val type: PurchaseType = purchaseType

    /**
     * mask and unused are never read, so whatever mask is given, only purchaseType changes. The
     * data-class copy runs the body's initializers again, so details, quantityHolder, kind and
     * type follow the copied values.
     */
    companion object {
        /**
         * The result screen's copy with the given purchase type and every other field kept
         * (mask 495 keeps all but purchaseType; the unused argument is always null).
         */
        @JvmStatic
        fun copy(purchase: Purchase, purchaseType: PurchaseType, unused: Any?, mask: Int): Purchase =
            purchase.copy(purchaseType = purchaseType)
    }
}
