/*
 * Runs a response parsing step chosen by id. Only id 12 is handled, and every other id throws
 * IllegalStateException.
 */
package app.payment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response parsing steps by id. 12: the PSP consent answer ({"body": {"pspConsentStatus"}}) to a
 * PspConsentResponseDto.
 */
public final class ResponseLambda {
    public final int arity;
    public final int id;

    public ResponseLambda(int arity, int id) {
        this.arity = arity;
        this.id = id;
    }

    public Object invoke(Object value) throws JSONException {
        if (id == 12) {
            JSONObject body = new JSONObject(((ApiResponse) value).body).getJSONObject("body");
            // isNull is true both for an absent key and for JSON null, so either gives a null
            // status. A missing body object throws JSONException instead.
            return new PspConsentResponseDto(body.isNull("pspConsentStatus") ? null : body.getString("pspConsentStatus"));
        }
        throw new IllegalStateException("Unknown response step " + id);
    }
}
