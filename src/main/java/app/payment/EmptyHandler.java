/*
 * Stateless marker implementation shared through one static instance.
 */
package app.payment;

public final class EmptyHandler implements PaymentMarker4 {
    public static final EmptyHandler instance = new EmptyHandler();
}
