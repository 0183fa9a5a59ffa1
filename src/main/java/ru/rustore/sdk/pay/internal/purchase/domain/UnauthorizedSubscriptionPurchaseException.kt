package ru.rustore.sdk.pay.internal.purchase.domain

import ru.rustore.sdk.pay.model.Url

/** A subscription can be bought only by a logged-in user: [authUrl] is the store's login page. */
class UnauthorizedSubscriptionPurchaseException(@JvmField val authUrl: Url) : Exception("Subscription purchase needs an authorized user")
