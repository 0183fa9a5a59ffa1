package app.payment;

public final class MutableSelection {
    /**
     * Null means no product is selected, and readers check for it before use.
     */
    public Purchase current;
}
