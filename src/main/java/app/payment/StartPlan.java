/*
 * PlanConfig variant for a start plan that holds price text and a billing interval. Two instances
 * are equal when both fields are equal, the hash is price*31 + interval, and the text form begins
 * with "Start(".
 */
package app.payment;

public final class StartPlan implements PlanConfig {
    public final String price;
    public final PlanInterval interval;

    public StartPlan(String price, PlanInterval interval) {
        this.price = price;
        this.interval = interval;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StartPlan) {
                StartPlan that = (StartPlan) other;
                // The price string is compared first, and the interval is compared only when the
                // prices match.
                return this.price.equals(that.price) && this.interval.equals(that.interval);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.interval.hashCode() + (this.price.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Start(price=" + this.price + ", interval=" + this.interval + ')';
    }
}
