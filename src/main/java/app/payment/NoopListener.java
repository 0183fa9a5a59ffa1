/*
 * PaymentMarker4 implementation with no behaviour, exposed as one shared static instance.
 */
package app.payment;

public final class NoopListener implements PaymentMarker4 {
    public static final NoopListener instance = new NoopListener();
}
