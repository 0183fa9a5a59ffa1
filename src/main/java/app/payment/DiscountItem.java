/*
 * Immutable value pairing a discount type string with a discount amount stored as a long. Two
 * instances are equal when both fields are equal.
 */
package app.payment;

public final class DiscountItem {
    public final String type;
    public final long discountValue;

    public DiscountItem(String type, long discountValue) {
        this.type = type;
        this.discountValue = discountValue;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DiscountItem) {
                DiscountItem that = (DiscountItem) other;
                if (this.type.equals(that.type) && this.discountValue == that.discountValue) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.type.hashCode();
        // Computes type.hashCode()*31 + Long.hashCode(amount). Long.hashCode XORs the high and low
        // 32-bit halves, so an amount of 5 adds 5 to the result.
        return Long.hashCode(this.discountValue) + (hashCode * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is DiscountItemDto, not the class name, so any log matching should use
        // that text.
        sb.append("DiscountItemDto(type=");
        sb.append(this.type);
        sb.append(", discountValue=");
        return sb.append(this.discountValue).append(')').toString();
    }
}
