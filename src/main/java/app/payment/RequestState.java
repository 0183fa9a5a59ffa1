/*
 * Mutable slot for a PurchaseBranding token, null until something assigns it.
 */
package app.payment;

public final class RequestState {

    public PurchaseBranding token;
}
