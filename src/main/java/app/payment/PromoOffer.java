/*
 * Immutable promo offer that pairs a price with a plan interval; equality, hash and text use both
 * fields.
 */
package app.payment;

import ru.rustore.sdk.pay.model.Price;

public final class PromoOffer implements Offer {
    public final Price price;
    public final PlanInterval interval;

    public PromoOffer(Price price, PlanInterval planInterval) {
        this.price = price;
        this.interval = planInterval;
    }

    @Override
    public final boolean equals(Object obj) {
        // Both fields must be non-null, because equals and hashCode call them directly and throw
        // NullPointerException otherwise.
        if (this != obj) {
            if (!(obj instanceof PromoOffer)) return false;
            PromoOffer other = (PromoOffer) obj;
            if (!this.price.equals(other.price) || !this.interval.equals(other.interval)) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is price.hashCode() * 31 + interval.hashCode(), which is consistent with
        // equals.
        int hashResult = this.price.hashCode() * 31;
        return this.interval.hashCode() + hashResult;
    }

    @Override
    public final String toString() {
        return "Promo(price=" + this.price + ", interval=" + this.interval + ")";
    }
}
