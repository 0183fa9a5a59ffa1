/*
 * Regular plan made of a price string and a PlanInterval, with value equality.
 */
package app.payment;

public final class StandardPlan implements PlanConfig {

    public final String price;

    public final PlanInterval interval;

    public StandardPlan(String str, PlanInterval planInterval) {
        this.price = str;
        this.interval = planInterval;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A PromoPlan with the same price and interval is still not equal, because the instanceof
        // check requires a StandardPlan.
        if (!(obj instanceof StandardPlan)) {
            return false;
        }
        StandardPlan standardPlan = (StandardPlan) obj;
        return this.price.equals(standardPlan.price) && this.interval.equals(standardPlan.interval);
    }

    public final int hashCode() {
        // Computed as price*31 + interval, so both fields must be non-null.
        return this.interval.hashCode() + (this.price.hashCode() * 31);
    }

    public final String toString() {
        return "Standard(price=" + this.price + ", interval=" + this.interval + ")";
    }
}
