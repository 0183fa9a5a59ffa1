/*
 * Forwards to EnumNames, so a CouponUiModel's codes print the same way as in UserCoupon.toString.
 */
package labels;

/** Printed names of the coupon codes a {@code CouponUiModel} carries; same rules as {@link EnumNames}. */
public final class CouponCodeNames {
    private CouponCodeNames() {
    }

    /** Name of a coupon segment code. */
    public static String segmentName(int segment) {
        // 0 gives "null" and 2 gives "2".
        return EnumNames.segmentName(segment);
    }

    /** Name of a coupon use-condition code. */
    public static String useConditionName(int useConditionType) {
        return EnumNames.conditionName(useConditionType);
    }
}
