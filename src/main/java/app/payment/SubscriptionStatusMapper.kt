/*
 * valueOf matches exact, case-sensitive constant names, so any other spelling or surrounding
 * spaces throw.
 */
package app.payment

import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

/**
 * Maps the backend's purchaseStatus text by constant name. Unknown text throws
 * IllegalArgumentException.
 */
class SubscriptionStatusMapper {
    fun map(status: String): SubscriptionPurchaseStatus = SubscriptionPurchaseStatus.valueOf(status)
}
