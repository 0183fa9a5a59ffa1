/*
 * Value object for a payment with a new card, carrying the payment URL, purchase id, invoice id
 * and purchase type, with field-by-field equality.
 */
package app.payment;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.Url;

public final class NewCardPayment implements Payment {

    public final Url paymentUrl;

    public final PurchaseId purchaseId;

    public final InvoiceId invoiceId;

    public final PurchaseType purchaseType;

    public NewCardPayment(Url url, PurchaseId purchaseId, InvoiceId invoiceId, PurchaseType purchaseType) {
        this.paymentUrl = url;
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
        this.purchaseType = purchaseType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewCardPayment)) {
            return false;
        }
        NewCardPayment newCardPayment = (NewCardPayment) obj;
        // The URL and the two ids are compared with equals, and the purchase type by reference;
        // all fields must be non-null.
        return this.paymentUrl.equals(newCardPayment.paymentUrl) && this.purchaseId.equals(newCardPayment.purchaseId) && this.invoiceId.equals(newCardPayment.invoiceId) && this.purchaseType == newCardPayment.purchaseType;
    }

    public final int hashCode() {
        // The same 31-multiplier chain in field order: ((paymentUrl*31 + purchaseId)*31 +
        // invoiceId)*31 + purchaseType.
        return this.purchaseType.hashCode() + ((this.invoiceId.hashCode() + ((this.purchaseId.hashCode() + (this.paymentUrl.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        // Printed with the label "NewCard", for example "NewCard(paymentUrl=..., purchaseId=...,
        // invoiceId=..., purchaseType=...)".
        return "NewCard(paymentUrl=" + this.paymentUrl + ", purchaseId=" + this.purchaseId + ", invoiceId=" + this.invoiceId + ", purchaseType=" + this.purchaseType + ")";
    }
}
