/*
 * Plan interval measured as a count of days, compared and hashed by that count alone.
 */
package app.payment;

import app.text.TextJoiner;

public final class Day implements PlanInterval {
    public final int count;

    public Day(int count) {
        this.count = count;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The identity check returns true early; otherwise only another Day with the same count is
        // equal.
        if (this != obj) {
            if (!(obj instanceof Day)) {
                return false;
            }
            Day day = (Day) obj;
            if (this.count != day.count) {
                return false;
            }
        }
        return true;
    }

    public final int getCount() {
        return this.count;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so Day(7) hashes to 7 and equal days share a
        // hash.
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return TextJoiner.finishInt(new StringBuilder("Day(count="), this.count, ')');
    }
}
