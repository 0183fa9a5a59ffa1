/*
 * Checked exception for an unauthorized user that carries a redirect Url along with a fixed
 * message.
 */
package app.payment;

import ru.rustore.sdk.pay.model.Url;

public final class UnauthorizedException extends Exception {
    public final Url redirectUrl;

    public UnauthorizedException(Url url) {
        super("Unauthorized user must pass security check.");
        this.redirectUrl = url;
    }
}
