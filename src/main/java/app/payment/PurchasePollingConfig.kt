package app.payment

/**
 * What the status poller needs besides its client: the connection it polls through (id.current,
 * a ConnectionHolder) and the mappers from the backend's status text, one per product type.
 */
class PurchasePollingConfig {
    @JvmField
    val id = CurrentValue()

    @JvmField
    val productStatusMapper = ProductStatusMapper()

    @JvmField
    val applicationStatusMapper = ApplicationStatusMapper()

    @JvmField
    val subscriptionStatusMapper = SubscriptionStatusMapper()
}
