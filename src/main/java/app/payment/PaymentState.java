/*
 * Empty marker interface for payment states; it declares no members.
 */
package app.payment;

public interface PaymentState {
}
