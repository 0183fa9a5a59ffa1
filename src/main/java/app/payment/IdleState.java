/*
 * Stateless singleton PaymentState for the idle case.
 */
package app.payment;

public final class IdleState implements PaymentState {

    public static final IdleState INSTANCE = new IdleState();
}
