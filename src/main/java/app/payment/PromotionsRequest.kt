/*
 * Builds the GET request that lists the promotions of the configured console app, adding optional
 * query filters for statuses, start date and end date. It throws RuStorePayInvalidConsoleAppId
 * when the app config has no application id.
 */
package app.payment

import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class PromotionsRequest(
    private val appConfig: ApplicationConfig,
    statuses: ArrayList<*>?,
    private val startDate: String?,
    private val endDate: String?,
) : () -> GetRequest {

    private val statuses: List<*>? = statuses

    override fun invoke(): GetRequest {
        val consoleApplicationId = appConfig.applicationId
            ?: throw RuStorePaymentException.RuStorePayInvalidConsoleAppId()
        val params = ArrayList<String>()
        // A null or empty status list adds no parameter, and neither does a null or blank date.
        // The parameters that are present keep the order statuses, startDate, endDate, and each
        // status is formatted by StaticLambdas.statusFormatter.
        if (statuses != null && !statuses.isEmpty()) {
            params.add("statuses=" + statuses.joinToString(",", transform = StaticLambdas.statusFormatter))
        }
        if (startDate != null && !startDate.isBlank()) {
            params.add("startDate=" + startDate)
        }
        if (endDate != null && !endDate.isBlank()) {
            params.add("endDate=" + endDate)
        }
        val builder = StringBuilder()
        builder.append("v1/monetization/api/apps/" + consoleApplicationId.value + "/promotions")
        // The query mark is added only when at least one filter is present. With no filters the
        // path ends in /promotions, while a blank start date and the end date "e" give
        // /promotions?endDate=e.
        if (params.isNotEmpty()) {
            builder.append("?")
            builder.append(params.joinToString("&"))
        }
        return GetRequest(builder.toString(), emptyMap())
    }
}
