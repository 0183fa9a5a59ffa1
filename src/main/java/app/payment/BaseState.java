/*
 * Abstract base for checkout steps, declaring no members of its own.
 */
package app.payment;

public abstract class BaseState implements CheckoutStep {
}
