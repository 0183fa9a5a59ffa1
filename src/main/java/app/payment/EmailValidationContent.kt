/*
 * Holds email content state as an optional user email and an optional validation error.
 */
package app.payment

import ru.rustore.sdk.pay.model.AppUserEmail

internal data class EmailValidationInput(
    val email: AppUserEmail?,
    val error: EmailValidationError?
) : EmailValidationContent {
    override fun toString(): String = "Content(email=$email, validationError=$error)"
}
