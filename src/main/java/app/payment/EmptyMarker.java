package app.payment;

/**
 * Stateless singleton SubscriptionUpdateState marking the empty case.
 */
public final class EmptyMarker implements SubscriptionUpdateState {

    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
