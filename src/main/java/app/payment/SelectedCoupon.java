/*
 * Immutable value that identifies a selected coupon by its id, with equality and hashing based
 * only on that id.
 */
package app.payment;

public final class SelectedCoupon {
    public final String couponId;

    public SelectedCoupon(String couponId) {
        this.couponId = couponId;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectedCoupon) {
                SelectedCoupon that = (SelectedCoupon) other;
                if (this.couponId.equals(that.couponId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.couponId.hashCode();
    }

    public final String toString() {
        // Prints with a SelectedCouponDto label and an id key, not the class or field name.
        return "SelectedCouponDto(id=" + this.couponId + ')';
    }
}
