/*
 * Holds a subscription's expiration date and period as strings, compared and hashed by both.
 */
package app.payment;

import app.text.TextJoiner;

public final class SubscriptionPurchaseInfo {
    public final String expirationDate;
    public final String period;

    public SubscriptionPurchaseInfo(String expirationDate, String period) {
        this.expirationDate = expirationDate;
        this.period = period;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Both fields are dereferenced, so neither may be null, and equality needs both
            // strings to match exactly.
            return (obj instanceof SubscriptionPurchaseInfo) && this.expirationDate.equals(((SubscriptionPurchaseInfo) obj).expirationDate) && this.period.equals(((SubscriptionPurchaseInfo) obj).period);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is expirationDate's hash times 31 plus period's hash; for example, the strings
        // "A" and "B" give 65*31 + 66 = 2081.
        return this.period.hashCode() + (this.expirationDate.hashCode() * 31);
    }

    public final String toString() {
        return TextJoiner.finish(new StringBuilder("SubscriptionPurchaseInfoDto(expirationDate=").append(this.expirationDate).append(", period="), this.period, ')');
    }
}
