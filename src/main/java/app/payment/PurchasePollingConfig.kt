/*
 * Bundles the poller's connection, taken from the service registry when this object is built, with
 * one status mapper for each product type.
 */
package app.payment

/**
 * What the status poller needs besides its client: the connection it polls through (id.current,
 * a ConnectionHolder) and the mappers from the backend's status text, one per product type.
 */
class PurchasePollingConfig {
    /** The registry's connection (ServiceFactory 7), made when the poller is first needed. */
    @JvmField
    val id = CurrentValue().apply {
        // Read once through ASYNC_RESULT_HOLDER.await() at construction, so the poller keeps this
        // connection from then on.
        current = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).connectionHolder.value
    }

    @JvmField
    val productStatusMapper = ProductStatusMapper()

    @JvmField
    val applicationStatusMapper = ApplicationStatusMapper()

    @JvmField
    val subscriptionStatusMapper = SubscriptionStatusMapper()
}
