/*
 * Shared PaymentEvent implementation with no state; reuse instance.
 */
package app.payment;

public final class DefaultLogger implements PaymentEvent {
    public static final DefaultLogger instance = new DefaultLogger();
}
