package app.payment;

/**
 * Shared DiscountChangeFailure with no state of its own. Reuse instance.
 */
public final class DefaultReporter implements DiscountChangeFailure {
    public static final DefaultReporter instance = new DefaultReporter();
}
