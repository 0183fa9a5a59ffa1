/*
 * A stateless CouponsState with no members besides its shared instance.
 */
package app.payment;

public final class NoCoupons implements CouponsState {

    /**
     * Shared instance. findSelectedPurchase treats this state as having no coupon.
     */
    public static final NoCoupons INSTANCE = new NoCoupons();

}
