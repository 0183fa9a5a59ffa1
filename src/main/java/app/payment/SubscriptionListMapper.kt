package app.payment

/**
 * Maps the backend's subscriptions list (BillingSubscriptionDto, ResponseMapper 2) to the public
 * BillingSubscription models: ResultDispatchLambda case 17 reads each DTO with [mappers].
 */
class SubscriptionListMapper(@JvmField val mappers: SubscriptionMappers)

/**
 * The field mappers of a subscription: purchase type text ([typeMapper]), backend dates
 * ([dateParser]) and subscription status text ([statusMapper]).
 */
class SubscriptionMappers(
    @JvmField val typeMapper: PurchaseTypeParser,
    @JvmField val dateParser: DateParser,
    @JvmField val statusMapper: SubscriptionStatusMapper,
)
