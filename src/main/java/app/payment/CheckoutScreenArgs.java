/*
 * Pairs the two report channels of a finished checkout. Both are final and set only by the
 * constructor, which does not check them for null.
 */
package app.payment;

/**
 * The two streams a finished checkout is reported through: callbacks carries the caller's events,
 * config the raw purchase result.
 */
public final class CheckoutScreenArgs {
    public final StateWrapper callbacks;
    public final StateHolder config;

    public CheckoutScreenArgs(StateWrapper stateWrapper, StateHolder stateHolder) {
        this.callbacks = stateWrapper;
        this.config = stateHolder;
    }
}
