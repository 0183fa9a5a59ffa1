package analytics

import ru.rustore.sdk.pay.model.ProductType

/** The `rustore_payment` value of an analytics event for a product type code of [app.payment.ProductTypeCodes]. */
object PaymentCodes {
    @JvmStatic
    fun toAnalyticsValue(code: Int): String {
        val types = ProductType.entries
        require(code in 1..types.size) { "Unknown product type code: $code" }
        return types[code - 1].name
    }
}
