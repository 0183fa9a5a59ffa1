/*
 * Converts a backend status string into the SDK's purchase status enum.
 */
package app.payment

import ru.rustore.sdk.pay.model.ApplicationPurchaseStatus

/**
 * Maps the backend's purchaseStatus text by constant name. Unknown text throws
 * IllegalArgumentException.
 */
class ApplicationStatusMapper {
    /**
     * Enum.valueOf needs the exact constant name, case included.
     */
    fun map(status: String): ApplicationPurchaseStatus = ApplicationPurchaseStatus.valueOf(status)
}
