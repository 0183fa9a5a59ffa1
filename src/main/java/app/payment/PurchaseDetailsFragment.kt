package app.payment

/** The full payment method list screen, as the purchase creation screen opens it. */
internal typealias PurchaseDetailsFragment = PaymentMethodsFragment

/** [PayActionLambda] under the name the purchase creation screen's click listener uses. */
typealias BoundAction = PayActionLambda
