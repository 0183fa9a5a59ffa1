/*
 * Wraps a non-blank link-scheme string as a value type, with equality and hashing based only on
 * that string.
 */
package app.payment;

import kotlin.text.StringsKt;

public final class BankSchema {
    public final String value;

    public BankSchema(String value) {
        this.value = value;
        // Blankness is judged as Kotlin's isBlank does.
        if (StringsKt.isBlank(value)) {
            // Construction fails on empty or whitespace-only text, so every instance that exists
            // holds non-blank text.
            throw new IllegalStateException("Check failed.");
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

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return "BankSchema(value=" + this.value + ')';
    }
}
