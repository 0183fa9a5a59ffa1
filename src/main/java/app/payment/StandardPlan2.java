/*
 * Standard subscription offer made of a price and a plan interval. It is compared and hashed by
 * both fields, and its printed label is Standard.
 */
package app.payment;

import ru.rustore.sdk.pay.model.Price;

public final class StandardPlan2 implements Offer {
    public final Price price;
    public final PlanInterval interval;

    public StandardPlan2(Price price, PlanInterval period) {
        this.price = price;
        this.interval = period;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StandardPlan2)) {
            return false;
        }
        StandardPlan2 standardPlan2 = (StandardPlan2) obj;
        return this.price.equals(standardPlan2.price) && this.interval.equals(standardPlan2.interval);
    }

    public final int hashCode() {
        // Computed as price.hashCode() * 31 + interval.hashCode(). Both fields must be non-null,
        // or equals and hashCode throw.
        return this.interval.hashCode() + (this.price.hashCode() * 31);
    }

    public final String toString() {
        return "Standard(price=" + this.price + ", interval=" + this.interval + ")";
    }
}
