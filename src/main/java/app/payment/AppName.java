/*
 * Wraps an app name string that must not be blank. Two AppName objects are equal, and hash alike,
 * exactly when their strings are equal.
 */
package app.payment;

import kotlin.text.StringsKt;

public final class AppName {
    public final String value;

    /**
     * A blank name fails the check with IllegalStateException, so no blank AppName is ever built.
     */
    public AppName(String str) {
        this.value = str;
        if (StringsKt.isBlank(str)) {
            throw new IllegalStateException("Check failed.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance short-circuits to true; otherwise only another AppName with an equal
        // string matches.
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
        // Hashes only the string, which keeps hashCode consistent with equals.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "AppName(value=" + this.value + ')';
    }
}
