/*
 * Class with no members; it holds no constants or state.
 */
package app.payment;

public final class PaymentConstants {
}
