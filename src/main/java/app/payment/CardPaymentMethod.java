/*
 * Stateless PaymentMethod marker for card payment, shared through INSTANCE.
 */
package app.payment;

public final class CardPaymentMethod implements PaymentMethod {

    public static final CardPaymentMethod INSTANCE = new CardPaymentMethod();

}
