/*
 * Marker subtype of PurchaseResult; PurchaseViewModel takes the purchase type for it from the
 * selected application.
 */
package app.payment;

public interface PurchaseStatusResult extends PurchaseResult {
}
