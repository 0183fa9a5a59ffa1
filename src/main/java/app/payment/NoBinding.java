/*
 * Stateless singleton PaymentMethod for the case with no saved binding.
 */
package app.payment;

public final class NoBinding implements PaymentMethod {

    public static final NoBinding INSTANCE = new NoBinding();
}
