/*
 * Coupons state holding the full coupon list and the selected coupons; equality, hash code and
 * text form are built from these two lists only.
 */
package app.payment;

import java.util.ArrayList;

public final class CancellationUnavailable implements CouponsState {
    public final ArrayList all;
    public final ArrayList selectedCoupons;
    /** The coupon list under the name the result screen reads ([all]). */
    public final ArrayList coupons;

    public CancellationUnavailable(ArrayList arrayList, ArrayList arrayList2) {
        this.all = arrayList;
        this.selectedCoupons = arrayList2;
        // coupons points to the same list object as all, so leaving it out of equals, hashCode and
        // toString loses nothing.
        this.coupons = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CancellationUnavailable) {
                CancellationUnavailable cancellationUnavailable = (CancellationUnavailable) obj;
                // The lists compare by content; a null list passed to the constructor makes equals
                // and hashCode throw NullPointerException.
                return this.all.equals(cancellationUnavailable.all) && this.selectedCoupons.equals(cancellationUnavailable.selectedCoupons);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.selectedCoupons.hashCode() + (this.all.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CancellationUnavailable(all=" + this.all + ", selectedCoupons=" + this.selectedCoupons + ")";
    }
}
