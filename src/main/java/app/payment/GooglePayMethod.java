/*
 * Stateless PaymentAction marker with one shared INSTANCE and no fields.
 */
package app.payment;

public final class GooglePayMethod implements PaymentAction {

    public static final GooglePayMethod INSTANCE = new GooglePayMethod();
}
