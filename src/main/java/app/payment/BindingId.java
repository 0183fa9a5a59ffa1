/*
 * Serializable wrapper of a binding id string, equal to another BindingId exactly when the strings
 * are equal.
 */
package app.payment;

import java.io.Serializable;

public final class BindingId implements Serializable {

    public final String value;

    public BindingId(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        // Needs a non-null value, as hashCode does too.
        return (obj instanceof BindingId) && this.value.equals(((BindingId) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "BindingId(value=" + this.value + ')';
    }
}
