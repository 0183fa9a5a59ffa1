/*
 * An error result that carries the bank name and whether sandbox mode was on.
 */
package app.payment

data class ApplicationBankAppError(
    val sandboxEnabled: Boolean,
    val bankName: String
) : PaymentResult()
