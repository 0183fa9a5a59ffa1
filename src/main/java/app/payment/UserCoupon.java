/*
 * Immutable coupon whose equals and hashCode cover all eight constructor arguments; id and feature
 * only repeat couponId and status, and neither method reads them. The constructor turns away zero
 * segment and use-condition codes, and toString prints those two codes through labels.EnumNames.
 */
package app.payment;

import java.util.Date;

/**
 * Coupon value type. couponId, both dates, status and scope must be non-null, or equals and
 * hashCode throw.
 */
public final class UserCoupon {
    public final String couponId;
    public final long nominal;
    public final Date startDate;
    public final Date endDate;
    public final PaymentType status;
    public final String scope;
    public final int segment;
    public final int useConditionType;
    /** The coupon id under the name the result screen reads ([couponId]). */
    public final String id;
    /** The coupon's feature under the name the result screen reads ([status]). */
    public final PaymentType feature;

    public UserCoupon(
            String couponId,
            long nominal,
            Date startDate,
            Date endDate,
            PaymentType status,
            String scope,
            int segment,
            int useConditionType
    ) {
        // A segment or use-condition code of 0 is rejected with a NullPointerException, so both
        // codes are always non-zero.
        if (segment == 0) throw null;
        if (useConditionType == 0) throw null;
        this.couponId = couponId;
        // id and feature hold the same references as couponId and status, so the two pairs never
        // differ.
        this.id = couponId;
        this.feature = status;
        this.nominal = nominal;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.scope = scope;
        this.segment = segment;
        this.useConditionType = useConditionType;
    }

    @Override
    public final boolean equals(Object other) {
        UserCoupon that;
        boolean result;
        // Identity returns before any field is read.
        if (this == other) {
            result = true;
        } else if (other instanceof UserCoupon) {
            that = (UserCoupon) other;
            // Date.equals compares the millisecond instant, so two Date objects for one instant
            // are equal.
            result = this.couponId.equals(that.couponId)
                    && this.nominal == that.nominal
                    && this.startDate.equals(that.startDate)
                    && this.endDate.equals(that.endDate)
                    && this.status.equals(that.status)
                    && this.scope.equals(that.scope)
                    && this.segment == that.segment
                    && this.useConditionType == that.useConditionType;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares feeds the hash, so equal coupons hash alike.
        int result = this.couponId.hashCode() * 31;
        // Each step adds one field's hash and multiplies by 31: a couponId hash of 1 and a nominal
        // of 0 give (0 + 31) * 31 = 961 here.
        int withNominal = (Long.hashCode(this.nominal) + result) * 31;
        int withStart = (this.startDate.hashCode() + withNominal) * 31;
        int withEnd = (this.endDate.hashCode() + withStart) * 31;
        // status and scope fold in on one line, in the same field order as equals; int overflow
        // wraps silently.
        int withScope = ((this.status.hashCode() + withEnd) * 31 + this.scope.hashCode()) * 31;
        int withSegment = (this.segment + withScope) * 31;
        return this.useConditionType + withSegment;
    }

    @Override
    public final String toString() {
        // The labels differ from the field names: the class prints as Coupon, and couponId,
        // nominal and scope appear wrapped as CouponId(...), Nominal(...) and CouponScope(...).
        StringBuilder builder = new StringBuilder("Coupon(id=");
        builder.append("CouponId(value=").append(this.couponId).append(")");
        builder.append(", nominal=").append("Nominal(value=").append(this.nominal).append(")");
        // Dates print through Date.toString, in the default time zone.
        builder.append(", couponStartDate=").append(this.startDate);
        builder.append(", couponEndDate=").append(this.endDate);
        builder.append(", status=").append(this.status);
        builder.append(", scope=").append("CouponScope(value=").append(this.scope).append(")");
        // segment and useConditionType print as names from labels.EnumNames rather than as raw
        // ints.
        builder.append(", segment=").append(labels.EnumNames.segmentName(this.segment));
        builder.append(", useConditionType=").append(labels.EnumNames.conditionName(this.useConditionType));
        builder.append(')');
        return builder.toString();
    }
}
