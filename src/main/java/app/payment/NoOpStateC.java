/*
 * A PurchaseTypeMarker singleton with no members. Equality is by identity, so use INSTANCE.
 */
package app.payment;

public final class NoOpStateC implements PurchaseTypeMarker {
    public static final NoOpStateC INSTANCE = new NoOpStateC();
}
