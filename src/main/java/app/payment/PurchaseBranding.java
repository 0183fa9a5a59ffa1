/*
 * Immutable flag for whether white-label branding is enabled. Equality, hashing and printing
 * depend only on that one boolean.
 */
package app.payment;

public final class PurchaseBranding {
    public final boolean whiteLabelEnabled;

    public PurchaseBranding(boolean whiteLabelEnabled) {
        this.whiteLabelEnabled = whiteLabelEnabled;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PurchaseBranding)) return false;
        return this.whiteLabelEnabled == ((PurchaseBranding) other).whiteLabelEnabled;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.whiteLabelEnabled);
    }

    public final String toString() {
        return "PurchaseBranding(whiteLabelEnabled=" + this.whiteLabelEnabled + ')';
    }
}
