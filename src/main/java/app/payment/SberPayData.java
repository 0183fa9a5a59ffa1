/*
 * Immutable payment data holding the payment URL, purchase id, invoice id and purchase type, with
 * equality over all four fields.
 */
package app.payment;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.Url;

public final class SberPayData implements Payment {
    public final InvoiceId invoiceId;
    public final Url paymentUrl;
    public final PurchaseId purchaseId;
    public final PurchaseType purchaseType;

    /**
     * Arguments come in the order paymentUrl, purchaseId, invoiceId, purchaseType, and equals and
     * hashCode follow that order too.
     */
    public SberPayData(Url paymentUrl, PurchaseId purchaseId, InvoiceId invoiceId, PurchaseType purchaseType) {
        this.paymentUrl = paymentUrl;
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
        this.purchaseType = purchaseType;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SberPayData)) {
            return false;
        }
        SberPayData sberPayData = (SberPayData) other;
        // purchaseType is compared by reference while the other three use equals; all four must be
        // non-null or these methods throw.
        if (!this.paymentUrl.equals(sberPayData.paymentUrl) || !this.purchaseId.equals(sberPayData.purchaseId) || !this.invoiceId.equals(sberPayData.invoiceId) || this.purchaseType != sberPayData.purchaseType) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds paymentUrl, purchaseId, invoiceId and purchaseType in that order, multiplying the
        // running hash by 31 before each addition.
        return this.purchaseType.hashCode() + ((this.invoiceId.hashCode() + ((this.purchaseId.hashCode() + (this.paymentUrl.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "SberPay(paymentUrl=" + this.paymentUrl + ", purchaseId=" + this.purchaseId + ", invoiceId=" + this.invoiceId + ", purchaseType=" + this.purchaseType + ")";
    }
}
