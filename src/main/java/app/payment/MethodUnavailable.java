/*
 * A MethodState singleton: the private constructor means INSTANCE is the only instance the class
 * creates, and toString returns a fixed name.
 */
package app.payment;

/**
 * Bonuses state when bonuses cannot be used for this payment. Stateless, so one instance is
 * shared.
 */
public final class MethodUnavailable implements MethodState {
    public static final MethodUnavailable INSTANCE = new MethodUnavailable();

    private MethodUnavailable() {
    }

    @Override
    public final String toString() {
        return "MethodUnavailable";
    }
}
