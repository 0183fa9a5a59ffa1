/*
 * Class with no state, exposing one shared instance created when the class initializes.
 */
package app.payment;

public final class NoOpHandler {
    public static final NoOpHandler instance = new NoOpHandler();
}
