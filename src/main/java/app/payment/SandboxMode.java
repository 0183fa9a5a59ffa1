/*
 * An immutable wrapper for one enabled flag, with value-based equals, toString, and a hashCode
 * taken from Boolean.hashCode.
 */
package app.payment;

public final class SandboxMode {
    public final boolean enabled;

    public SandboxMode(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        // The result starts true and is cleared only for an argument that is not a SandboxMode or
        // that has a different flag. The same instance short-circuits to true.
        boolean result = true;
        if (this != other) {
            if (other instanceof SandboxMode) {
                if (this.enabled != ((SandboxMode) other).enabled) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SandboxMode(enabled=");
        sb.append(this.enabled);
        sb.append(')');
        return sb.toString();
    }
}
