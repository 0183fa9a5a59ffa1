/*
 * A StartCondition that carries a price and a plan interval, compared and hashed by both values.
 */
package app.payment;

import ru.rustore.sdk.pay.model.Price;

public final class Start implements StartCondition {
    public final Price price;
    public final PlanInterval interval;

    public Start(Price price, PlanInterval interval) {
        this.price = price;
        this.interval = interval;
    }

    /**
     * equals and hashCode call methods on both fields, so they need a non-null price and interval.
     * toString prints a null field as null.
     */
    @Override
    public final boolean equals(Object other) {
        Start that;
        boolean result;
        if (this == other) {
            result = true;
        } else if (other instanceof Start) {
            that = (Start) other;
            result = this.price.equals(that.price) && this.interval.equals(that.interval);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is interval hash + 31 × price hash.
        return this.interval.hashCode() + (this.price.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Start(price=" + this.price + ", interval=" + this.interval + ")";
    }
}
