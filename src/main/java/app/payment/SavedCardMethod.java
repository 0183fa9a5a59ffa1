/*
 * PaymentMethodSelection case that names a saved card by its PurchaseId; equality and hashing
 * delegate to that id.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PurchaseId;

public final class SavedCardMethod implements PaymentMethodSelection {

    public final PurchaseId purchaseId;

    public SavedCardMethod(PurchaseId purchaseId) {
        this.purchaseId = purchaseId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Selections with equal purchase ids are equal. Both equals and hashCode dereference
            // purchaseId, so it must be non-null.
            return (obj instanceof SavedCardMethod) && this.purchaseId.equals(((SavedCardMethod) obj).purchaseId);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.purchaseId.hashCode();
    }

    @Override
    public final String toString() {
        return "SavedCard(purchaseId=" + this.purchaseId + ')';
    }
}
