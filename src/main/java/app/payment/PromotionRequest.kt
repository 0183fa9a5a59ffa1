/*
 * Builds the GET request for one promotion of the configured console app, chosen by promotion
 * code, with no extra parameters.
 */
package app.payment

import ru.rustore.sdk.pay.model.PromotionCode
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class PromotionRequest(
    private val appConfig: ApplicationConfig,
    private val code: PromotionCode,
) : () -> GetRequest {

    override fun invoke(): GetRequest {
        // Without an application id no path can be built, so the call throws
        // RuStorePayInvalidConsoleAppId before making any request.
        val consoleApplicationId = appConfig.applicationId
            ?: throw RuStorePaymentException.RuStorePayInvalidConsoleAppId()
        return GetRequest(
            "v1/monetization/api/apps/" + consoleApplicationId.value + "/promotions/" + code.value,
            emptyMap(),
        )
    }
}
