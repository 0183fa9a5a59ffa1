/*
 * Holds an EventDispatcher reference as given, without a null check.
 */
package app.payment;

public final class StateWrapper  {
    public final EventDispatcher source;

    public StateWrapper(EventDispatcher eventDispatcher) {
        this.source = eventDispatcher;
    }
}
