/*
 * Listener that discards every value, shared through one static instance.
 */
package app.payment;

public final class EmptyListener implements Listener {
    public static final EmptyListener instance = new EmptyListener();

    /** Ignores the value. */
    @Override
    public void invoke(Object value) {
    }
}
