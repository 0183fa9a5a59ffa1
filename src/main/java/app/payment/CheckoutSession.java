package app.payment;

public final class CheckoutSession {
    public final PurchaseParser purchaseParser;
    public final Dependencies dependencies;

    public CheckoutSession(PurchaseParser purchaseParser, Dependencies dependencies) {
        // Only dependencies is null-checked. purchaseParser may be null.
        dependencies.getClass();
        this.purchaseParser = purchaseParser;
        this.dependencies = dependencies;
    }
}
