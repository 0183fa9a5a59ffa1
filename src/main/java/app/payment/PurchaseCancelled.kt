/*
 * Signals a cancelled purchase, identified by an optional purchase id. Two instances with the same
 * id are equal, and so are two with a null id.
 */
package app.payment

import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Equality and hash depend only on purchaseId. toString always shows a null invoiceId.
 */
class PurchaseCancelled(
  val purchaseId: PurchaseId?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is PurchaseCancelled) {
      return false
    }
    return purchaseId == other.purchaseId
  }

  /**
   * A null purchaseId hashes to 0.
   */
  override fun hashCode(): Int = (purchaseId?.hashCode() ?: 0) * 31

  /**
   * invoiceId here is fixed text, not a field, because the class holds no invoice id.
   */
  override fun toString(): String = "Cancelled(purchaseId=$purchaseId, invoiceId=null)"
}
