package app.payment

/**
 * A state of the purchase sheet's content: the loaded sheet ([Content]) or one of the empty
 * states. Only a tag; each state carries its own fields.
 */
interface ContentState

/** The subscription tariff a [Content] shows. */
typealias OfferItem = SubscriptionTariffUi
