package app.payment

import ru.rustore.sdk.pay.model.ProductType

/** Names the pay sheet's analytics values: the product type code and the method type. */
object PaymentAnalyticsMapper {
    /** The product type code (1 consumable, 2 non-consumable, 3 application, 4 subscription). */
    fun productTypeIndex(type: ProductType): Int = ProductTypeCodes.toCode(type)

    /** The method type of [method]: its class name, as PaymentAnalytics reports it. */
    fun methodType(method: Any): String = method.javaClass.simpleName
}
