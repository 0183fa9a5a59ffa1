/*
 * PaymentKind value wrapping one PurchaseId for Sbp; equality, hash and toString all come from
 * that id alone.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PurchaseId;

public final class SbpPurchase implements PaymentKind {

    public final PurchaseId purchaseId;

    public SbpPurchase(PurchaseId purchaseId) {
        this.purchaseId = purchaseId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof SbpPurchase) && this.purchaseId.equals(((SbpPurchase) other).purchaseId);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.purchaseId.hashCode();
    }

    @Override
    public final String toString() {
        return "Sbp(purchaseId=" + this.purchaseId + ")";
    }
}
