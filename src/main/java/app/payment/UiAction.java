package app.payment;

/**
 * An action of the payment UI (BaseAction is the base of such actions). It declares no members.
 */
public interface UiAction {
}
