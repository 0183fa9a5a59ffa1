/*
 * Mutable holder for an AppUserEmail, null until something assigns email.
 */
package app.payment;

import ru.rustore.sdk.pay.model.AppUserEmail;

public final class UserEmailHolder {

    public AppUserEmail email = null;
}
