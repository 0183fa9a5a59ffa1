/*
 * Builds the GET request for a deeplink for the configured application. Each filter is added as a
 * query parameter only when it is present.
 */
package app.payment

import ru.rustore.sdk.pay.model.ConsoleApplicationId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class DeeplinkUrlBuilderLambda(
    private val config: ApplicationConfig,
    private val couponTypes: ArrayList<String>?,
    private val firstPurchaseOnly: Boolean?,
    private val dateIntervalStart: String?,
    private val dateIntervalEnd: String?
) : Function0<GetRequest> {
    override fun invoke(): GetRequest {
        // Without an application id no request is built, and the call throws.
        val appId: ConsoleApplicationId = config.applicationId
            ?: throw RuStorePaymentException.RuStorePayInvalidConsoleAppId()

        val params = mutableListOf<String>()

        if (!couponTypes.isNullOrEmpty()) {
            // Each coupon type goes through CouponTypeFormatter.instance, and the results are
            // joined with commas into a single parameter.
            params.add("deepLinkCouponType=${couponTypes.joinToString(",", transform = CouponTypeFormatter.instance)}")
        }
        // Only null is skipped, so false is still sent.
        firstPurchaseOnly?.let {
            params.add("isFirstPurchaseOnly=$it")
        }
        // Blank dates are treated as absent.
        dateIntervalStart?.takeUnless { it.isBlank() }?.let {
            params.add("deeplinkDateIntervalStart=$it")
        }
        dateIntervalEnd?.takeUnless { it.isBlank() }?.let {
            params.add("deeplinkDateIntervalEnd=$it")
        }

        // Example: app id 42 with only firstPurchaseOnly = false gives
        // "v1/monetization/app/42/deeplink?isFirstPurchaseOnly=false". With no filters at all, the
        // "?" is left out.
        val url = buildString {
            append("v1/monetization/app/${appId.value}/deeplink")
            if (params.isNotEmpty()) {
                append("?")
                append(params.joinToString("&"))
            }
        }

        // The request is built with an empty map as its second argument.
        return GetRequest(url, emptyMap<String, String>())
    }
}
