package app.payment;

public final class EmptyState2 implements PaymentMarker3 {

    /**
     * Shared instance. findSelectedPurchase treats this state as having no coupon.
     */
    public static final EmptyState2 INSTANCE = new EmptyState2();

}
