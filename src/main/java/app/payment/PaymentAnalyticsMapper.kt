/*
 * Turns pay sheet values into analytics fields and sends them: a product type goes through
 * ProductTypeCodes, a method is named by its runtime class, and track sends a map of any values.
 */
package app.payment

import ru.rustore.sdk.pay.model.ProductType

/** Names the pay sheet's analytics values: the product type code and the method type. */
object PaymentAnalyticsMapper {
    /** The product type code (1 consumable, 2 non-consumable, 3 application, 4 subscription). */
    fun productTypeIndex(type: ProductType): Int = ProductTypeCodes.toCode(type)

    /** The method type of [method]: its class name, as PaymentAnalytics reports it. */
    fun methodType(method: Any): String = method.javaClass.simpleName
}

/** The common event parameters (SDK, app, device, user). */
val PaymentAnalytics.paramsProvider: AnalyticsParamsSource
    get() = paramsSource

/** Sends the event [name] with [params] (values as text). */
fun AdLoader.track(name: String, params: Map<String, Any?>) {
    // Null values are dropped and the rest are sent as toString text, so an Int 4 becomes "4" and
    // a key with a null value disappears.
    requestAd(name, params.filterValues { it != null }.mapValues { it.value.toString() })
}
