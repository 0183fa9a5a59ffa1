/*
 * Holds stateless functions as Java fields, so every chain uses the same instances. The session
 * mapper wraps any failure while reading into one common exception that keeps the original as its
 * cause, whether the failure is bad JSON, a missing required key or input that isn't a String.
 */
package app.payment

import org.json.JSONObject
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * Shared functions of the session request and the request builders: [settingsMapper] reads the
 * store app's session JSON, [settingsTransformer] turns a failed session request into the SDK's
 * error, [statusFormatter] writes a filter value into a query.
 */
object StaticLambdas {

    /**
     * The store app's session JSON as an authorized session: paymentBaseUrl and token are
     * required; sandboxEnabled and whitelabel default to false; an empty or missing deviceId is
     * none; the other string values are kept as its params.
     */
    @JvmField
    val settingsMapper: (Any?) -> Any? = { value ->
        try {
            // A value that isn't a String fails the cast here and is wrapped by the catch below,
            // just as bad JSON is.
            val json = JSONObject(value as String)
            val params = LinkedHashMap<String, String>()
            for (key in json.keys()) {
                if (key !in SESSION_KEYS) {
                    val param = json.opt(key)
                    // Only String values become params; a number, boolean or nested object under
                    // another key is dropped, so {"k":"v","n":5} gives the params {k=v}.
                    if (param is String) params[key] = param
                }
            }
            val deviceId = json.optString("deviceId")
            Session.Authorized(
                paymentBaseUrl = json.getString("paymentBaseUrl"),
                token = json.getString("token"),
                sandboxEnabled = json.optBoolean("sandboxEnabled", false),
                params = params,
                whitelabel = json.optBoolean("whitelabel", false),
                deviceId = deviceId.ifEmpty { null },
            )
        } catch (e: Exception) {
            // The message prefix is fixed and the cause is kept, so callers can still reach the
            // underlying JSON or cast error.
            throw RuStorePaymentException.RuStorePaymentCommonException(
                "Error deserialization of authorized session. Message: " + e.message,
                e,
            )
        }
    }

    /**
     * The SDK's errors pass unchanged; any other failure (the store app or its provider missing,
     * a failed call, a timeout) becomes RuStorePaymentCommonException with the failure as cause.
     */
    @JvmField
    val settingsTransformer: (Throwable) -> Throwable = { error ->
        error as? RuStorePaymentException
            ?: RuStorePaymentException.RuStorePaymentCommonException(
                "Payment session request failed: " + (error.message ?: error.javaClass.simpleName),
                error,
            )
    }

    /** A filter value (an enum constant) as the query writes it: its name. */
    @JvmField
    val statusFormatter: (Any?) -> CharSequence = { value ->
        if (value is Enum<*>) value.name else value.toString()
    }

    /**
     * Matching is exact and case-sensitive: a key spelled Token stays a param.
     */
    private val SESSION_KEYS = setOf("paymentBaseUrl", "token", "sandboxEnabled", "whitelabel", "deviceId")
}
