package app.payment;

public final class MutableSelection {
    /**
     * Null means no product is selected, and readers check for it before use.
     */
    public Purchase current;

    /**
     * The application being bought when the sheet pays for an application instead of a product;
     * null otherwise. The discount answers rewrite its price.
     */
    public ApplicationPurchase application;
}
