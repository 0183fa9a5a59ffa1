package app.payment;

import logging.Logger2;
import strings.TextJoiner;
import text.StringUtils;

public final class PublicKey2 {
    public final String value;
    public final String keyId;

    /**
     * Only value is checked for blankness; keyId is stored unchecked.
     */
    public PublicKey2(String keyId, String value) {
        this.keyId = keyId;
        this.value = value;
        if (StringUtils.isBlank(value)) {
            Logger2.fail("Check failed.");
            // Throwing null raises a NullPointerException after logging.
            throw null;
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

    /**
     * Combines as 31 * keyId hash + value hash, matching equals.
     */
    public final int hashCode() {
        return this.value.hashCode() + (this.keyId.hashCode() * 31);
    }

    /**
     * With keyId "k1" and value "v" this gives "PublicKey(id=PublicKeyId(value=k1), value=v)".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PublicKey(id=");
        sb.append("PublicKeyId(value=" + this.keyId + ')');
        sb.append(", value=");
        return TextJoiner.appendAndBuild(sb, this.value, ')');
    }
}
