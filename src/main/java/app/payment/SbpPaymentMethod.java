/*
 * Stateless PaymentEvent marker with one shared INSTANCE and no fields.
 */
package app.payment;

public final class SbpPaymentMethod implements PaymentEvent {

    public static final SbpPaymentMethod INSTANCE = new SbpPaymentMethod();
}
