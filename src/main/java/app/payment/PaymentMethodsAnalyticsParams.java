/*
 * A value object that pairs a product-type code with purchase and invoice ids. It rejects code
 * zero and prints known codes by name.
 */
package app.payment;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;

public final class PaymentMethodsAnalyticsParams {

    public final int productType;
    public final PurchaseId purchaseId;
    public final InvoiceId invoiceId;

    public PaymentMethodsAnalyticsParams(int productType, InvoiceId invoiceId, PurchaseId purchaseId) {
        // A code of zero is refused: throw null raises NullPointerException. The ids are not
        // checked, even though equals and hashCode call methods on them. The parameter order is
        // productType, invoiceId, purchaseId.
        if (productType == 0) {
            throw null;
        }
        this.productType = productType;
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj ? true : (obj instanceof PaymentMethodsAnalyticsParams) && this.productType == ((PaymentMethodsAnalyticsParams) obj).productType && this.purchaseId.equals(((PaymentMethodsAnalyticsParams) obj).purchaseId) && this.invoiceId.equals(((PaymentMethodsAnalyticsParams) obj).invoiceId);
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier chain: ((productType × 31) + purchase hash) × 31 + invoice hash.
        return this.invoiceId.hashCode() + ((this.purchaseId.hashCode() + (this.productType * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder p = new StringBuilder("PaymentMethodsAnalyticsParams(productType=");
        int type = this.productType;
        // Codes 1 to 4 print as CONSUMABLE_PRODUCT, NON_CONSUMABLE_PRODUCT, APPLICATION and
        // SUBSCRIPTION. Any other code, such as 7, prints as null.
        p.append(type != 1 ? type != 2 ? type != 3 ? type != 4 ? "null" : "SUBSCRIPTION" : "APPLICATION" : "NON_CONSUMABLE_PRODUCT" : "CONSUMABLE_PRODUCT");
        p.append(", purchaseId=");
        p.append(this.purchaseId);
        p.append(", invoiceId=");
        p.append(this.invoiceId);
        p.append(')');
        return p.toString();
    }
}
