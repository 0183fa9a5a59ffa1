/*
 * Stateless singleton CheckoutStep for the processing phase.
 */
package app.payment;

public final class ProcessingState implements CheckoutStep {

    public static final ProcessingState INSTANCE = new ProcessingState();
}
