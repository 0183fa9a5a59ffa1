/*
 * Value object for a chosen coupon identified by a string id. Equality, hashing and the
 * SelectedCoupon(id=...) text all derive from the id, which must be non-null for equals and
 * hashCode.
 */
package app.payment;

public final class SelectedCoupon2 {

    public final String id;

    public SelectedCoupon2(String str) {
        this.id = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SelectedCoupon2) && this.id.equals(((SelectedCoupon2) obj).id);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public final String toString() {
        return "SelectedCoupon(id=" + this.id + ')';
    }
}
