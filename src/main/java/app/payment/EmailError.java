/*
 * Email state variant holding an AppUserEmail, with value equality based on that email.
 */
package app.payment;

import ru.rustore.sdk.pay.model.AppUserEmail;

public final class EmailError implements EmailState {
    public final AppUserEmail email;

    public EmailError(AppUserEmail appUserEmail) {
        this.email = appUserEmail;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Two instances are equal when their emails are equal; a null email makes equals and
        // hashCode throw.
        return this == obj || ((obj instanceof EmailError) && this.email.equals(((EmailError) obj).email));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.email.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Error(email=" + this.email + ")";
    }
}
