/*
 * Turns the store app's session JSON into an authorised session by handing it to a callback
 * adapter that has this deserializer as its receiver. The params parser keeps, as text, every key
 * the session does not model.
 */
package app.payment

import org.json.JSONObject

/**
 * Reads the authorised session JSON the store app hands over into a [Session.Authorized]
 * (PaymentCallbackAdapter variant 13); a failure is reported through [logger]'s CrashReporter.
 */
class SessionDeserializer(
    @JvmField val mapParser: SessionParamsParser,
    @JvmField val logger: CrashReporterHolder,
) {
    /** Where a failure is reported: this deserializer's [logger]. */
    val errorHandler: SessionDeserializer
        get() = this

    /** The session in [json]; throws RuStorePaymentCommonException when it can't be read. */
    fun deserialize(json: String): Session.Authorized =
        PaymentCallbackAdapter(this, 13).invoke(json) as Session.Authorized
}

/** Reads the further values of a session JSON: every key but the session's own fields, as text. */
class SessionParamsParser {
    fun parse(json: JSONObject): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        for (key in json.keys()) {
            // isNull skips both absent keys and JSON null values; any other value keeps its text
            // form, so {"n":1,"o":{"a":2}} gives n="1" and o="{"a":2}".
            if (key !in SESSION_FIELDS && !json.isNull(key)) params[key] = json.get(key).toString()
        }
        return params
    }

    private companion object {
        /**
         * Any key listed here is left out of params, whatever its value.
         */
        val SESSION_FIELDS = setOf("paymentBaseUrl", "token", "sandboxEnabled", "whitelabel", "deviceId")
    }
}
