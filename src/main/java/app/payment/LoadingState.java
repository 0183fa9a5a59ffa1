/*
 * Stateless singleton for loading, usable both as a PaymentState and as a PaymentMarker.
 */
package app.payment;

public final class LoadingState implements PaymentState, PaymentMarker {

    public static final LoadingState INSTANCE = new LoadingState();
}
