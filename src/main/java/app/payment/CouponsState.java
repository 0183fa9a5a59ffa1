/*
 * Marker interface with no methods, giving coupon state types one common type.
 */
package app.payment;

public interface CouponsState {
}
