/*
 * Immutable display model for one coupon: its id, nominal, description and time interval, a
 * segment code and a use-condition code, and a selected flag. Equality covers every field, and
 * toString renders the two int codes through CouponCodeNames.
 */
package app.payment;

import labels.CouponCodeNames;
import viewutil.BooleanHash;

public final class CouponUiModel {
    public final String description;
    public final String id;
    public final String nominal;
    public final int segment;
    public final boolean selected;
    public final String timeInterval;
    public final int useConditionType;

    /**
     * Arguments come in the order id, nominal, description, segment, time interval, use condition,
     * selected, which differs from the order the fields are declared in.
     */
    public CouponUiModel(String str, String str2, String str3, int i, String str4, int i2, boolean z) {
        // A zero segment or zero use-condition code is rejected: throw null raises
        // NullPointerException, so no instance ever holds a zero code.
        if (i != 0) {
            if (i2 != 0) {
                this.id = str;
                this.nominal = str2;
                this.description = str3;
                this.timeInterval = str4;
                this.segment = i;
                this.selected = z;
                this.useConditionType = i2;
                return;
            }
            throw null;
        }
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CouponUiModel) {
                CouponUiModel couponUiModel = (CouponUiModel) obj;
                return this.id.equals(couponUiModel.id) && this.nominal.equals(couponUiModel.nominal) && this.description.equals(couponUiModel.description) && this.timeInterval.equals(couponUiModel.timeInterval) && this.segment == couponUiModel.segment && this.selected == couponUiModel.selected && this.useConditionType == couponUiModel.useConditionType;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds id, nominal, description, timeInterval and segment with factor 31, mixes in
        // selected through BooleanHash.hashWith, and then adds useConditionType.
        return this.useConditionType + BooleanHash.hashWith(this.selected, (this.segment + (((this.id.hashCode() * 31 + this.nominal.hashCode()) * 31 + this.description.hashCode()) * 31 + this.timeInterval.hashCode()) * 31) * 31);
    }

    @Override
    public final String toString() {
        // The id is shown wrapped as CouponId(value=...), and the two codes are shown by name
        // rather than as numbers.
        return "CouponUiModel(id=" + ("CouponId(value=" + this.id + ")") + ", nominal=" + this.nominal + ", description=" + this.description + ", timeInterval=" + this.timeInterval + ", segment=" + CouponCodeNames.segmentName(this.segment) + ", selected=" + this.selected + ", useConditionType=" + CouponCodeNames.useConditionName(this.useConditionType) + ")";
    }
}
