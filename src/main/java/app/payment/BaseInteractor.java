/*
 * Abstract base that adds no members; subclasses take on the InvoiceState contract directly.
 */
package app.payment;

public abstract class BaseInteractor implements InvoiceState {
}
