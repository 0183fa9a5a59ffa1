package app.payment

/** The purchase creation screen showing a subscription, as its view model names it. */
internal typealias SubscriptionPurchaseState = SubscriptionPurchaseContent
