/*
 * Promotional plan made of a price string and a PlanInterval, with value equality.
 */
package app.payment;

public final class PromoPlan implements PlanConfig {

    public final String price;

    public final PlanInterval interval;

    public PromoPlan(String str, PlanInterval planInterval) {
        this.price = str;
        this.interval = planInterval;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A StandardPlan with the same price and interval is still not equal, because the
        // instanceof check requires a PromoPlan.
        if (!(obj instanceof PromoPlan)) {
            return false;
        }
        PromoPlan promoPlan = (PromoPlan) obj;
        return this.price.equals(promoPlan.price) && this.interval.equals(promoPlan.interval);
    }

    public final int hashCode() {
        // Computed as price*31 + interval, so both fields must be non-null.
        return this.interval.hashCode() + (this.price.hashCode() * 31);
    }

    public final String toString() {
        return "Promo(price=" + this.price + ", interval=" + this.interval + ")";
    }
}
