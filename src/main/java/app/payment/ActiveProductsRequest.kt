/*
 * Builds, when invoked, a POST request for the active products among the given ids; with no
 * application id in the config it throws instead.
 */
package app.payment

import org.json.JSONObject
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.RuStorePaymentException

internal class ActiveProductsRequest(
    private val appConfig: ApplicationConfig,
    private val productIds: List<ProductId>
) : () -> Any? {
    override fun invoke(): Any? {
        val appId = appConfig.applicationId ?: throw RuStorePaymentException.RuStorePayInvalidConsoleAppId()
        val url = "public/v1/apps/${appId.value}/products/searches/active-products"

        val productIdValues = productIds.map { it.value }

        // Every backslash is removed from the JSON text, so an escaped slash written as \/ becomes
        // /.
        val body = JSONObject(mapOf("productIds" to productIdValues)).toString().replace("\\", "")

        return PostRequest(
            url,
            emptyMap<String, String>(),
            body
        )
    }
}
