package types

import analytics.PurchaseKindNames

/** The product type names analytics events carry. */
object ProductTypeValues {
    /** The name of product type code [index] (see app.payment.ProductTypeCodes). */
    fun fromIndex(index: Int): String = PurchaseKindNames.of(index)
}
