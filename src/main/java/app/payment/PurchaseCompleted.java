/*
 * Immutable record that a purchase completed, identified by its purchase id and invoice id;
 * equality, hash and text use both ids.
 */
package app.payment;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;

public final class PurchaseCompleted {
    public final PurchaseId purchaseId;
    public final InvoiceId invoiceId;

    public PurchaseCompleted(PurchaseId purchaseId, InvoiceId invoiceId) {
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
    }

    @Override
    public final boolean equals(Object obj) {
        // Both ids must be non-null, since equals and hashCode dereference them without checks.
        if (this != obj) {
            if (!(obj instanceof PurchaseCompleted)) return false;
            PurchaseCompleted other = (PurchaseCompleted) obj;
            if (!this.purchaseId.equals(other.purchaseId) || !this.invoiceId.equals(other.invoiceId)) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as purchaseId * 31 + invoiceId; for example, hashes 2 and 5 give
        // 2*31+5 = 67.
        int hashResult = this.purchaseId.hashCode() * 31;
        return this.invoiceId.hashCode() + hashResult;
    }

    @Override
    public final String toString() {
        return "Completed(purchaseId=" + this.purchaseId + ", invoiceId=" + this.invoiceId + ")";
    }
}
