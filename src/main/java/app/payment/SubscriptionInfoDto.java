/*
 * Wraps a raw ArrayList of periods. Equality, hashing and printing all go to that list.
 */
package app.payment;

import java.util.ArrayList;

public final class SubscriptionInfoDto {
    public final ArrayList periods;

    public SubscriptionInfoDto(ArrayList arrayList) {
        this.periods = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionInfoDto)) {
            return false;
        }
        // ArrayList equality compares elements pairwise in order, so the same periods in a
        // different order are not equal.
        return this.periods.equals(((SubscriptionInfoDto) obj).periods);
    }

    public final int hashCode() {
        return this.periods.hashCode();
    }

    public final String toString() {
        return "SubscriptionInfoDto(periods=" + this.periods + ")";
    }
}
