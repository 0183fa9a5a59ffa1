/*
 * Empty interface that declares no methods or constants.
 */
package app.payment;

public interface PaymentEvent2 {
}
