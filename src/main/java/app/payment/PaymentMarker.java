/*
 * An empty interface; implementing it adds no methods.
 */
package app.payment;

public interface PaymentMarker {
}
