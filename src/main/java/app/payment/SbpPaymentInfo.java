/*
 * Payment value for an Sbp payment holding its URL, purchase and invoice ids and purchase type;
 * equals, hashCode and toString cover all four fields.
 */
package app.payment;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.Url;

public final class SbpPaymentInfo implements Payment {

    public final Url paymentUrl;
    public final PurchaseId purchaseId;
    public final InvoiceId invoiceId;
    public final PurchaseType purchaseType;

    public SbpPaymentInfo(Url url, PurchaseId purchaseId, InvoiceId invoiceId, PurchaseType purchaseType) {
        // Only purchaseType is null-checked; the other three values are stored as given.
        purchaseType.getClass();
        this.paymentUrl = url;
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
        this.purchaseType = purchaseType;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            // purchaseType is compared by reference, the other three fields with equals.
            return (other instanceof SbpPaymentInfo) &&
                    paymentUrl.equals(((SbpPaymentInfo) other).paymentUrl) &&
                    purchaseId.equals(((SbpPaymentInfo) other).purchaseId) &&
                    invoiceId.equals(((SbpPaymentInfo) other).invoiceId) &&
                    purchaseType == ((SbpPaymentInfo) other).purchaseType;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in order with 31 as multiplier, ((url·31 + purchaseId)·31 +
        // invoiceId)·31 + purchaseType, so objects equal by equals hash alike.
        return purchaseType.hashCode() + ((invoiceId.hashCode() + ((purchaseId.hashCode() + (paymentUrl.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "Sbp(paymentUrl=" + paymentUrl + ", purchaseId=" + purchaseId + ", invoiceId=" + invoiceId + ", purchaseType=" + purchaseType + ")";
    }
}
