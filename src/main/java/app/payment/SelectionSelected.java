/*
 * Holds the offered and the chosen coupon lists as one coupon state, and compares, hashes and
 * prints it by the lists' contents, so two states with equal lists are equal.
 */
package app.payment;

import java.util.ArrayList;

/**
 * Coupon state of a payment with coupons chosen: all offered coupons ({@link UserCoupon}) and the
 * chosen ones ({@link SelectedCoupon2}); the chosen coupon can be taken off again (unlike
 * {@link CancellationUnavailable}). {@link ResultMapper} shows the first chosen one as selected.
 */
public final class SelectionSelected implements CouponsState {
    public final ArrayList all;
    public final ArrayList selectedCoupons;

    public SelectionSelected(ArrayList all, ArrayList selectedCoupons) {
        // The lists are stored as given, so later changes to them change this state's equality and
        // hash; a null list makes equals and hashCode throw NullPointerException.
        this.all = all;
        this.selectedCoupons = selectedCoupons;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionSelected)) {
            return false;
        }
        SelectionSelected other = (SelectionSelected) obj;
        return this.all.equals(other.all) && this.selectedCoupons.equals(other.selectedCoupons);
    }

    @Override
    public final int hashCode() {
        // Example: hashes 2 for all and 5 for selectedCoupons give 2 * 31 + 5 = 67, and larger
        // values wrap on int overflow.
        return this.selectedCoupons.hashCode() + (this.all.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SelectionSelected(all=" + this.all + ", selectedCoupons=" + this.selectedCoupons + ")";
    }
}
