/*
 * Value type that pairs a name with a byte array and compares the array by its contents rather
 * than its identity.
 */
package app.net;

import java.util.Arrays;

public final class NamedBytes {
    public final byte[] bytes;
    public final String name;

    public NamedBytes(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!NamedBytes.class.equals(obj != null ? obj.getClass() : null)) {
            return false;
        }
        NamedBytes namedBytes = (NamedBytes) obj;
        // Arrays.equals compares element by element, so two separate arrays {1, 2} under the name
        // "a" are equal. A null name throws here.
        return this.name.equals(namedBytes.name) && Arrays.equals(this.bytes, namedBytes.bytes);
    }

    public final int hashCode() {
        // Computed as 31 times the name hash plus the content hash, which keeps it consistent with
        // equals.
        return Arrays.hashCode(this.bytes) + (this.name.hashCode() * 31);
    }
}
