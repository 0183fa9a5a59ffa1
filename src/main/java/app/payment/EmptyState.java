/*
 * Invoice state before any purchase is loaded; one shared instance.
 */
package app.payment;

public final class EmptyState implements InvoiceState {
    public static final EmptyState instance = new EmptyState();
}
