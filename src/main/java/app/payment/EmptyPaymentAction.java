/*
 * A stateless DiscountChangeFailure, shared through the INSTANCE field.
 */
package app.payment;

public final class EmptyPaymentAction implements DiscountChangeFailure {

    public static final EmptyPaymentAction INSTANCE =  new EmptyPaymentAction();

}
