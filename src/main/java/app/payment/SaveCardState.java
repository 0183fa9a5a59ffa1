/*
 * PaymentMarker4 case recording whether card saving is enabled; equality, hashing and text form
 * depend only on that flag.
 */
package app.payment;

public final class SaveCardState implements PaymentMarker4 {

    public final boolean enabled;

    public SaveCardState(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal exactly when both enabled flags match.
        return (obj instanceof SaveCardState) && this.enabled == ((SaveCardState) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return "SaveCardState(enabled=" + this.enabled + ')';
    }
}
