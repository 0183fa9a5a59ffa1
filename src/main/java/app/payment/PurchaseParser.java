/*
 * Reads a payment creation answer from an ApiResponse into a PaymentDto.
 */
package app.payment;

import org.json.JSONObject;

import app.installation.Helper;

public final class PurchaseParser {

    public final Helper helper;

    public final ProductParser dataSource;

    public PurchaseParser(Helper helper, ProductParser productParser) {
        this.helper = helper;
        this.dataSource = productParser;
    }

    public final PaymentDto getPaymentDto(ApiResponse apiResponse) {
        try {
            // The fields sit in a nested body object inside the response body text.
            final JSONObject jSONObject = new JSONObject(apiResponse.body).getJSONObject("body");
            String string = jSONObject.getString("purchaseId");
            String invoiceId = jSONObject.getString("invoiceId");
            String status;
            // purchaseId, invoiceId, purchaseStatus and purchaseType are required, so a missing
            // one throws JSONException; paymentUrl becomes null when it is absent or JSON null.
            return new PaymentDto(string, invoiceId, jSONObject.isNull("paymentUrl") ? null : jSONObject.getString("paymentUrl"),
                    status = jSONObject.getString("purchaseStatus"),
                    jSONObject.getString("purchaseType"));
        } catch (Throwable thrown) {
            // Rethrows the JSONException unchanged without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
