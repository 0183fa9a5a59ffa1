/*
 * A MethodState singleton: the private constructor means INSTANCE is the only instance the class
 * creates.
 */
package app.payment;

/**
 * Bonuses state with nothing to show: no bonuses for this payment. Stateless, so one instance is
 * shared.
 */
public final class MethodNone implements MethodState {
    public static final MethodNone INSTANCE = new MethodNone();

    private MethodNone() {
    }

    @Override
    public final String toString() {
        return "MethodNone";
    }
}
