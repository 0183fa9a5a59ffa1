/*
 * Builds the GET request for one purchase's payment extras. The query carries a fixed list of
 * supported payment methods and the discount lock reasons from CheckoutParams.STEP_NAMES. The
 * headers carry the SDK theme name and up to three uppercased country codes: the one passed in,
 * the telephony one and the device locale one.
 */
package app.payment

import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SdkTheme
import java.util.Locale

class PaymentExtrasProvider(
    val purchaseId: PurchaseId,
    val theme: SdkTheme,
    val countryCode: String?,
    val config: CheckoutParams
) : () -> GetRequest {

    override fun invoke(): GetRequest {
        val availableSteps = CheckoutParams.STEP_NAMES
        val variables = buildString {
            append("api/v3/purchases/${purchaseId.value}/payment/extras")
            append("?supportedPaymentMethods=CARD,SBP,CARD_BINDING,SBER_PAY,MOBILE,SBP_BINDING,ERIP")
            append("&supportedDiscountLockReasons=$availableSteps")
        }
        return GetRequest(
            variables,
            buildMap {
                put("Sdk-UI-Theme", theme.name)
                countryCode?.let { this["permission-country-code"] = it.uppercase(Locale.ROOT) }

                val selector = config.sourceSelector
                val telephonyManager = selector.lazyTelephonyManager
                // The lazy TelephonyManager is read inside runCatching, so a failure to create or
                // query it gives null and the sim header is left out rather than failing the
                // request.
                val networkIso = runCatching { telephonyManager.value?.networkCountryIso }.getOrNull()
                // Falls back to the SIM country when the network reports none
                val networkCountryCode = (if (networkIso.isNullOrBlank()) {
                    runCatching { telephonyManager.value?.simCountryIso }.getOrNull()
                } else {
                    networkIso
                })?.takeUnless { it.isBlank() }

                // For example, a network ISO of "ru" becomes the header value "RU".
                networkCountryCode?.let { this["sim-country-code"] = it.uppercase(Locale.ROOT) }

                // A locale with no country gives an empty string and no header; ru_RU gives RU.
                val deviceCountryCode = Locale.getDefault().country.takeUnless { it.isBlank() }
                    ?.uppercase(Locale.ROOT)
                deviceCountryCode?.let { this["locale-country-code"] = it }
            }
        )
    }
}
