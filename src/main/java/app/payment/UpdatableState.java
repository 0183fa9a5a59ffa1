/*
 * A sub-interface of PurchaseResult that declares no members of its own.
 */
package app.payment;

public interface UpdatableState extends PurchaseResult {
}
