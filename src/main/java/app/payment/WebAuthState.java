/*
 * Holds the Url of a web authentication page. Equality, hashing and text form depend only on that
 * Url, which must be non-null. getUrl returns the same reference as the authUrl field.
 */
package app.payment;

import ru.rustore.sdk.pay.model.Url;

public final class WebAuthState {

    public final Url authUrl;

    public WebAuthState(Url url) {
        this.authUrl = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two states are equal when their authUrl values are equal by Url.equals.
            return (obj instanceof WebAuthState) && this.authUrl.equals(((WebAuthState) obj).authUrl);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.authUrl.hashCode();
    }

    @Override
    public final String toString() {
        return "WebAuthState(authUrl=" + this.authUrl + ')';
    }

    /** The login page (read as `url` by PayActionLambda 10). */
    public final Url getUrl() {
        return authUrl;
    }
}
