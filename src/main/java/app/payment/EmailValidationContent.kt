package app.payment

import ru.rustore.sdk.pay.model.AppUserEmail

internal data class EmailValidationContent(
    val email: AppUserEmail?,
    val validationError: JsonParser?
) : ValidationContent {
    /**
     * Keeps the printed name as Content rather than the class name.
     */
    override fun toString(): String = "Content(email=$email, validationError=$validationError)"
}
