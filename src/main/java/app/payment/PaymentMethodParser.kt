/*
 * Turns one payment method JSON object into a PaymentMethodDto. paymentMethod is required. An
 * optional bindingInfo becomes a BindingInfoDto: its bindingId and both icons are required, while
 * maskedNumber, paymentSystem and bankName become null when absent or JSON null. A missing
 * required key throws JSONException.
 */
package app.payment

import org.json.JSONObject

/**
 * Reads one payment method of the payment extras. bindingInfo is absent for a method without a
 * saved binding; in it maskedNumber, paymentSystem and bankName may be absent.
 */
class PaymentMethodParser {

    fun parse(json: JSONObject): PaymentMethodDto {
        val binding = json.optJSONObject("bindingInfo")?.let {
            BindingInfoDto(
                it.getString("bindingId"),
                it.getString("bankIcon"),
                if (it.isNull("maskedNumber")) null else it.getString("maskedNumber"),
                it.getString("paymentSystemIcon"),
                if (it.isNull("paymentSystem")) null else it.getString("paymentSystem"),
                if (it.isNull("bankName")) null else it.getString("bankName"),
            )
        }
        return PaymentMethodDto(json.getString("paymentMethod"), binding)
    }
}
