/*
 * Validation failure whose cause is a code from 1 to 6. Zero is rejected on construction. Equality
 * and hashing use the code, and toString turns it into a name.
 */
package app.payment;

public final class ValidationError implements PaymentMarker4 {
    public final int cause;

    public ValidationError(int i) {
        if (i == 0) {
            // throw null raises a NullPointerException, so a zero code can never be stored.
            throw null;
        }
        this.cause = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidationError)) {
            return false;
        }
        return this.cause == ((ValidationError) obj).cause;
    }

    public final int hashCode() {
        return this.cause;
    }

    public final String toString() {
        int i = this.cause;
        // Maps 1 to CPG_FORM, 2 to NUMBER, 3 to DATE, 4 to CVV, 5 to CARDHOLDER and 6 to SERVER;
        // any other code prints "null". For example, cause 4 prints ValidationError(cause=CVV).
        return "ValidationError(cause=" + (i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? "null" : "SERVER" : "CARDHOLDER" : "CVV" : "DATE" : "NUMBER" : "CPG_FORM") + ')';
    }
}
