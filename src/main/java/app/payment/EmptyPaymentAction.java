package app.payment;

public final class EmptyPaymentAction implements PaymentAction2 {

    /**
     * Shared instance with no state.
     */
    public static final EmptyPaymentAction INSTANCE =  new EmptyPaymentAction();

}
