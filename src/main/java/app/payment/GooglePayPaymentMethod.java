/*
 * Stateless PaymentMethod marker; PurchaseProcessor routes it to the new-card payment use case.
 */
package app.payment;

public final class GooglePayPaymentMethod implements PaymentMethod {

    public static final GooglePayPaymentMethod INSTANCE = new GooglePayPaymentMethod();

}
