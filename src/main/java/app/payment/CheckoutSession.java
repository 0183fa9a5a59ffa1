package app.payment;

public final class CheckoutSession {
    public final PurchaseParser settings;
    public final Dependencies status;

    public CheckoutSession(PurchaseParser purchaseParser, Dependencies sessionStatus) {
        // Only status is null-checked. settings may be null.
        sessionStatus.getClass();
        this.settings = purchaseParser;
        this.status = sessionStatus;
    }
}
