/*
 * A one-method callback that receives an untyped value and returns nothing.
 */
package app.payment;

/**
 * Receives one value (ForwardingCallback passes its stored argument on through invoke).
 */
public interface Listener {
    void invoke(Object value);
}
