package app.payment;

/**
 * Value type: equality, hash and text cover keyId, value and responseData.
 */
public final class SignatureResponse {
    public final String keyId;
    public final String value;
    public final String responseData;

    /**
     * All three strings must be non-null, because equals and hashCode call methods on them.
     */
    public SignatureResponse(String str, String str1, String str2) {
        this.keyId = str;
        this.value = str1;
        this.responseData = str2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof SignatureResponse) {
                SignatureResponse response = (SignatureResponse) other;
                if (this.keyId.equals(response.keyId)
                        && this.value.equals(response.value)
                        && this.responseData.equals(response.responseData)
                ) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = (this.keyId.hashCode() * 31 + this.value.hashCode()) * 31;

        return this.responseData.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The text is labelled SignatureResponseDto, not the class name.
        return new StringBuilder("SignatureResponseDto(keyId=").append(this.keyId).append(", value=").append(this.value)
                .append(", responseData=").append(this.responseData).append(')').toString();
    }

    /** The id of the published key the response is signed with (read as `token` by PayActionLambda 5). */
    public final String getToken() {
        return keyId;
    }

    /** The signed text: the response body as it was signed (read as `key` by PayActionLambda 5). */
    public final String getKey() {
        return responseData;
    }
}
