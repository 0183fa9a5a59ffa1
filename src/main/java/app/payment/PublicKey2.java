/*
 * Immutable value pairing a key id with key text. The key text must not be blank. Equality needs
 * both fields to match, and the hash is keyId.hashCode()*31 + value.hashCode().
 */
package app.payment;

import kotlin.text.StringsKt;

public final class PublicKey2 {
    public final String value;
    public final String keyId;

    public PublicKey2(String keyId, String value) {
        this.keyId = keyId;
        this.value = value;
        // Only the key text is checked; the id may be blank. A blank value makes construction
        // throw IllegalStateException.
        if (StringsKt.isBlank(value)) {
            throw new IllegalStateException("Check failed.");
        }
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PublicKey2) {
                PublicKey2 that = (PublicKey2) other;
                if (this.keyId.equals(that.keyId) && this.value.equals(that.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.value.hashCode() + (this.keyId.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PublicKey(id=");
        // Prints the id inside its own nested "PublicKeyId(value=…)" wrapper within the overall
        // "PublicKey(…)" text.
        sb.append("PublicKeyId(value=" + this.keyId + ')');
        sb.append(", value=");
        return sb.append(this.value).append(')').toString();
    }
}
