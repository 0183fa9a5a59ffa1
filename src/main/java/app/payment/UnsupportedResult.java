/*
 * Payment method the code does not support, identified only by its method name string.
 */
package app.payment;

import app.text.TextJoiner;

public final class UnsupportedResult implements PaymentMethod {

    public final String methodName;

    public UnsupportedResult(String str) {
        this.methodName = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object that is not an UnsupportedResult is unequal, including null.
        if (obj instanceof UnsupportedResult) {
            return this.methodName.equals(((UnsupportedResult) obj).methodName);
        }
        return false;
    }

    public final int hashCode() {
        // The hash is the name's own hash, which matches equality on methodName alone.
        return this.methodName.hashCode();
    }

    public final String toString() {
        // Builds the text from the prefix "Unsupported(methodName=", the method name and a closing
        // ')'.
        return TextJoiner.appendAndClose(new StringBuilder("Unsupported(methodName="), this.methodName, ')');
    }
}
