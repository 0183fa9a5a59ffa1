package app.payment;

public final class Dependencies {
    public final PurchaseTypeParser source;
    public final SessionHolder2 store;

    /**
     * Both arguments are required: getClass throws NullPointerException when either one is null.
     */
    public Dependencies(PurchaseTypeParser purchaseTypeParser, SessionHolder2 sessionHolder2) {
        purchaseTypeParser.getClass();
        sessionHolder2.getClass();
        this.source = purchaseTypeParser;
        this.store = sessionHolder2;
    }
}
