/*
 * Shared single instance of a PaymentMarker4 that has no members.
 */
package app.payment;

public final class NoopProvider implements PaymentMarker4 {
    public static final NoopProvider instance = new NoopProvider();
}
