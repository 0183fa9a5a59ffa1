package app.payment

import crash.CrashReporter
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import ru.rustore.sdk.pay.model.ConsoleApplicationId
import ru.rustore.sdk.pay.model.ProductId

/**
 * Loads an application's active products by id from the product catalog's public search and
 * parses the products of the answer.
 */
class ProductLoader(
    @JvmField val requestExecutor: RequestExecutor,
    @JvmField val parser: ProductParser,
    @JvmField val sessionHolder: SessionHolder2
) {
    fun load(applicationId: ConsoleApplicationId, productIds: List<ProductId>): Single<List<ProductDto>> {
        val body = JSONObject(mapOf("productIds" to productIds.map { it.value })).toString().replace("\\", "")
        val request = PostRequest(
            "public/v1/apps/${applicationId.value}/products/searches/active-products",
            emptyMap(),
            body
        )
        return requestExecutor.execute(BackendSetting.baseUrl + "product-catalog-gateway/", request)
            .map { response -> ProductRepository.parseProducts(response) }
            .doOnError { error -> CrashReporter.report(sessionHolder.session, error) }
    }
}
