package app.payment;

/**
 * Payment state for an error, carrying the ConsentStatus that goes with it.
 */
public final class ErrorState implements PaymentState {

    public final ConsentStatus status;

    public ErrorState(ConsentStatus consentStatus) {
        this.status = consentStatus;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        // Compares the status by reference (==), not with equals.
        return this.status == ((ErrorState) obj).status;
    }

    public final int hashCode() {
        return this.status.hashCode();
    }

    public final String toString() {
        // Printed with the label "Error", not the class name.
        return "Error(status=" + this.status + ")";
    }
}
