package app.payment;

import logging.Logger2;
import strings.TextJoiner;
import text.StringUtils;

public final class BankSchema {
    public final String value;

    /**
     * The field is assigned before the check, and only a blank value is rejected.
     */
    public BankSchema(String value) {
        this.value = value;
        // Blankness is judged by StringUtils.isBlank.
        if (StringUtils.isBlank(value)) {
            Logger2.fail("Check failed.");
            // Throwing null raises a NullPointerException after the failure is logged.
            throw null;
        }
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BankSchema) {
                BankSchema that = (BankSchema) other;
                if (this.value.equals(that.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Equality uses only value, so hashing value alone stays consistent.
     */
    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return TextJoiner.appendAndBuild(new StringBuilder("BankSchema(value="), this.value, ')');
    }
}
