/*
 * Abstract base for UiAction types that adds no members of its own.
 */
package app.payment;

public abstract class BaseAction implements UiAction {
}
