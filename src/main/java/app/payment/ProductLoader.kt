/*
 * Builds the config, the request and the URL and body pair at once on each call, so a failure in
 * those steps throws from load itself, and only errors from the returned chain reach the crash
 * reporter.
 */
package app.payment

import crash.CrashReporter
import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.model.ConsoleApplicationId
import ru.rustore.sdk.pay.model.ProductId

/**
 * Loads an application's active products by id: [ActiveProductsRequest] against the product
 * catalog's base ([ResponseMapper] 3), sent by [requestExecutor], the answer read by
 * [ResponseMapper] 0. Failures are reported for the current session and passed on.
 */
class ProductLoader(
    @JvmField val requestExecutor: RequestExecutor,
    @JvmField val parser: ProductParser,
    @JvmField val crashReporterHolder: CrashReporterHolder
) {
    @Suppress("UNCHECKED_CAST")
    fun load(applicationId: ConsoleApplicationId, productIds: List<ProductId>): Single<List<ProductDto>> {
        val config = ApplicationConfig(applicationId, requestExecutor.client, parser, 0.toByte())
        val request = ActiveProductsRequest(config, productIds).invoke()
        val target = ResponseMapper(3).invoke(request) as Pair<String, PostRequest>
        // doOnError sits after map, so both a failed request and a failed reading of the answer
        // are reported before they reach the subscriber.
        return requestExecutor.execute(target.first, target.second)
            .map { response -> ResponseMapper(0).invoke(response) as List<ProductDto> }
            .doOnError { error -> CrashReporter.report(crashReporterHolder.session, error) }
    }
}
