/*
 * PaymentMethodSelection case for SberPay, tied to a PurchaseId. Equality and hashing delegate to
 * that id, so instances with equal ids match in sets and as map keys. The id must be non-null.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PurchaseId;

public final class SberPay implements PaymentMethodSelection {

    public final PurchaseId purchaseId;

    public SberPay(PurchaseId purchaseId) {
        this.purchaseId = purchaseId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SberPay) && this.purchaseId.equals(((SberPay) obj).purchaseId);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.purchaseId.hashCode();
    }

    @Override
    public final String toString() {
        return "SberPay(purchaseId=" + this.purchaseId + ')';
    }
}
