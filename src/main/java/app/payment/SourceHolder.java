/*
 * Holds one PurchaseEmptyHolder for use by the payment code.
 */
package app.payment;

public final class SourceHolder {

    public final PurchaseEmptyHolder purchaseEmptyHolder;

    public SourceHolder(PurchaseEmptyHolder purchaseEmptyHolder) {
        this.purchaseEmptyHolder = purchaseEmptyHolder;
    }
}
