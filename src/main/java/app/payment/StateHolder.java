package app.payment;

/**
 * Holds one EventDispatcher, set once in the constructor.
 */
public final class StateHolder {
    public final EventDispatcher state;

    public StateHolder(EventDispatcher eventDispatcher) {
        this.state = eventDispatcher;
    }
}
