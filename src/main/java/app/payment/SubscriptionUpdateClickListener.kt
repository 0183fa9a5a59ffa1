package app.payment

/** [PaySheetClickListener] under the name the subscription update screen uses (codes 0 to 4). */
typealias SubscriptionUpdateClickListener = PaySheetClickListener
