/*
 * Describes a subscription tariff by price, period type, duration and tariff type, compared and
 * hashed by all four.
 */
package app.payment;

import app.text.TextJoiner;

public final class SubscriptionTariffDto {
    public final int duration;
    public final int price;
    public final String periodType;
    public final String tariffType;

    /**
     * Argument order is price, periodType, duration, tariffType; price and duration are both int,
     * so swapping them still compiles.
     */
    public SubscriptionTariffDto(int price, String periodType, int duration, String tariffType) {
        this.price = price;
        this.periodType = periodType;
        this.duration = duration;
        this.tariffType = tariffType;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The ints are compared with == and the strings with equals.
            return (obj instanceof SubscriptionTariffDto) && this.price == ((SubscriptionTariffDto) obj).price && this.periodType.equals(((SubscriptionTariffDto) obj).periodType) && this.duration == ((SubscriptionTariffDto) obj).duration && this.tariffType.equals(((SubscriptionTariffDto) obj).tariffType);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds price, periodType, duration and tariffType in constructor order with factor 31;
        // the string fields must be non-null.
        return this.tariffType.hashCode() + (this.duration + (Integer.hashCode(this.price) * 31 + this.periodType.hashCode()) * 31) * 31;
    }

    public final String toString() {
        return TextJoiner.finish(new StringBuilder("SubscriptionTariffDto(price=").append(this.price).append(", periodType=").append(this.periodType).append(", duration=").append(this.duration).append(", tariffType="), this.tariffType, ')');
    }
}
