/*
 * Both public methods apply the one rule in codeName, which is package-private.
 */
package labels;

/**
 * Printed names of the coupon's enum codes (segment, use condition). The code keeps them as 1-based
 * ordinals, 0 standing for "no value" (a Kotlin null enum, printed as {@code null}). The enum
 * constants' names are not known from the code that uses them, so a set code prints as its number.
 */
public final class EnumNames {
    private EnumNames() {
    }

    /** Name of a coupon segment code. */
    public static String segmentName(int segment) {
        return codeName(segment);
    }

    /** Name of a coupon use-condition code. */
    public static String conditionName(int useConditionType) {
        return codeName(useConditionType);
    }

    static String codeName(int code) {
        // 0 prints "null", 3 prints "3", and a negative code such as -1 prints "-1"; no range is
        // checked.
        return code == 0 ? "null" : String.valueOf(code);
    }
}
