package app.payment;

/**
 * Holds one EventDispatcher, set once in the constructor.
 */
public final class StateHolder {
    public final EventDispatcher state;
    /** The same dispatcher ([state]), as the payment view model emits the raw result through it. */
    public final EventDispatcher source;

    public StateHolder(EventDispatcher eventDispatcher) {
        this.state = eventDispatcher;
        this.source = eventDispatcher;
    }
}
