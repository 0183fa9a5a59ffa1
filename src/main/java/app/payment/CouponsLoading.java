/*
 * Stateless coupon-selection state whose list is never visible; reuse INSTANCE.
 */
package app.payment;

public final class CouponsLoading implements CouponSelectionState {
    public static final CouponsLoading INSTANCE = new CouponsLoading();

    @Override
    public boolean isListVisible() {
        return false;
    }
}
