/*
 * Groups purchase creation metadata: sandbox and white-label flags plus an optional payment flow.
 */
package app.payment

internal data class PurchaseCreationMetaDataDto(
    val sandbox: Boolean,
    val whiteLabel: Boolean,
    val paymentFlow: String?
)
