/*
 * A stateless PaymentMarker4, shared through the INSTANCE field.
 */
package app.payment;

public final class EmptyPaymentMarker implements PaymentMarker4 {

    public static final EmptyPaymentMarker INSTANCE = new EmptyPaymentMarker();

}
