/*
 * Shared PaymentMethod implementation with no state; reuse instance.
 */
package app.payment;

public final class DefaultErrorMapper implements PaymentMethod {
    public static final DefaultErrorMapper instance = new DefaultErrorMapper();
}
