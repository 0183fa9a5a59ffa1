/*
 * Result value for a failed payment, holding optional purchase id, invoice id and purchase type
 * plus a required cause. Equality and hash use all four fields. Throwable does not override
 * equals, so unless the cause's class does, two failures match only when they share the same cause
 * instance.
 */
package app.payment

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

class PaymentFailure(
    val purchaseId: PurchaseId?,
    val invoiceId: InvoiceId?,
    val purchaseType: PurchaseType?,
    val cause: Throwable
) : PurchaseResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentFailure) return false

        if (purchaseType != other.purchaseType) return false
        if (purchaseId != other.purchaseId) return false
        if (invoiceId != other.invoiceId) return false
        if (cause != other.cause) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0. With all three optional fields null, the hash works out to just
        // cause.hashCode().
        var result = purchaseType?.hashCode() ?: 0
        result = 31 * result + (purchaseId?.hashCode() ?: 0)
        result = 31 * result + (invoiceId?.hashCode() ?: 0)
        result = 31 * result + cause.hashCode()
        return result
    }

    /**
     * The printed label is Failure, not the class name.
     */
    override fun toString(): String {
        return "Failure(" +
                "purchaseType=$purchaseType, " +
                "purchaseId=$purchaseId, " +
                "invoiceId=$invoiceId, " +
                "cause=$cause)"
    }
}
