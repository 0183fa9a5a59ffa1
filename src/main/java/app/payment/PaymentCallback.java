/*
 * Empty marker interface for payment callbacks; it declares no members.
 */
package app.payment;

public interface PaymentCallback {
}
