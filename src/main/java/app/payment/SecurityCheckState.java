/*
 * Immutable page state holding the security check URL, compared and hashed by that URL.
 * CaptchaViewModel builds it from the themed captcha URL.
 */
package app.payment;

import ru.rustore.sdk.pay.model.Url;

public final class SecurityCheckState {
    public final Url securityCheckUrl;

    public SecurityCheckState(Url securityCheckUrl) {
        this.securityCheckUrl = securityCheckUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null URL makes equals and hashCode throw.
        return this == obj || ((obj instanceof SecurityCheckState)
                && this.securityCheckUrl.equals(((SecurityCheckState) obj).securityCheckUrl));
    }

    @Override
    public final int hashCode() {
        return this.securityCheckUrl.hashCode();
    }

    @Override
    public final String toString() {
        return "SecurityCheckState(securityCheckUrl=" + this.securityCheckUrl + ")";
    }

    /** The security check page (read as `url` by PayActionLambda 13). */
    public final Url getUrl() {
        return securityCheckUrl;
    }
}
