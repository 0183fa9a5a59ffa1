package app.payment;

import app.check.Logger2;
import app.strings.StringUtils;
import app.text.TextJoiner;

public final class AppName {
    public final String value;

    /**
     * A blank name fails the check. If checkFailed returns, throw null raises a
     * NullPointerException, so no blank AppName is ever built.
     */
    public AppName(String str) {
        this.value = str;
        if (StringUtils.isBlank(str)) {
            Logger2.checkFailed("Check failed.");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AppName) || !this.value.equals(((AppName) other).value)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal values give equal hashes, matching equals.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return TextJoiner.joinString(new StringBuilder("AppName(value="), this.value, ')');
    }
}
