/*
 * Stateless PaymentMarker with one shared INSTANCE and no fields.
 */
package app.payment;

public final class PayPaymentMethod implements PaymentMarker {

    public static final PayPaymentMethod INSTANCE = new PayPaymentMethod();
}
