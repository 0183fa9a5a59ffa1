/*
 * Five PaymentOutcome constants. With no equals override they differ only by identity, so compare
 * them with ==.
 */
package app.payment;

public final class PurchaseModeState implements PaymentOutcome {
    public static final PurchaseModeState STATE_A = new PurchaseModeState();
    public static final PurchaseModeState STATE_B = new PurchaseModeState();
    public static final PurchaseModeState STATE_C = new PurchaseModeState();
    public static final PurchaseModeState STATE_D = new PurchaseModeState();
    public static final PurchaseModeState STATE_E = new PurchaseModeState();
}
