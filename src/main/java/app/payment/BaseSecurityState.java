/*
 * Abstract base for SecurityState implementations that adds no members of its own.
 */
package app.payment;

public abstract class BaseSecurityState implements SecurityState {
}
