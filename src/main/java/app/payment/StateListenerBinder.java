/*
 * Sets the result listener on a shared ResultHolder that is null-checked once in the constructor.
 */
package app.payment;

import java.util.Objects;

public final class StateListenerBinder {
    public final ResultHolder state;

    public StateListenerBinder(ResultHolder resultHolder) {
        resultHolder.getClass();
        this.state = resultHolder;
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public final void setListener(ResultListener listener) {
        ResultHolder state = this.state;
        Objects.requireNonNull(state);
        state.result.listener = listener;
    }
}
