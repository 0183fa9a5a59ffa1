/*
 * Value object carrying a single loyaltyEnabled flag for the pay SDK.
 */
package app.payment;

public final class SdkPayConfig {

    public final boolean loyaltyEnabled;

    public SdkPayConfig(boolean loyaltyEnabled) {
        this.loyaltyEnabled = loyaltyEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two configs are equal exactly when their flags match; hashCode is Boolean.hashCode of
        // the flag, so equal configs hash alike.
        if (obj instanceof SdkPayConfig) {
            return this.loyaltyEnabled == ((SdkPayConfig) obj).loyaltyEnabled;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.loyaltyEnabled);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SdkPayConfig(loyaltyEnabled=");
        sb.append(this.loyaltyEnabled);
        sb.append(')');
        return sb.toString();
    }
}
