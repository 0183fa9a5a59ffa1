/*
 * Holds a cancelled purchase's optional id and type, with value equality over both fields, so two
 * results with the same id and type compare equal and hash alike.
 */
package app.payment

import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

class CancelledPurchase(@JvmField val purchaseId: PurchaseId?, @JvmField val purchaseType: PurchaseType?) : PurchaseResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CancelledPurchase) return false

        if (purchaseId != other.purchaseId) return false
        if (purchaseType != other.purchaseType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so with both fields null the hash is 31 * 0 + 0 = 0.
        var result = purchaseId?.hashCode() ?: 0
        result = 31 * result + (purchaseType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Cancelled(purchaseId=$purchaseId, purchaseType=$purchaseType)"
    }
}
