package app.payment;

/**
 * Shared PaymentAction2 with no state of its own. Reuse instance.
 */
public final class DefaultReporter implements PaymentAction2 {
    public static final DefaultReporter instance = new DefaultReporter();
}
