package app.payment

/**
 * What the receipt e-mail screen shows (ResultDispatchLambda case 20): the e-mail input with its
 * validation error ([EmailValidationInput]), the receipt being sent ([EmailValidationPending]), or
 * the sending failed ([EmailValidationFailed]).
 */
sealed interface EmailValidationContent

/** The receipt is being sent; the input is hidden behind the progress indicator. */
object EmailValidationPending : EmailValidationContent

/** Sending the receipt failed. */
object EmailValidationFailed : EmailValidationContent

/** Why the e-mail typed in was refused. */
enum class EmailValidationError {
    /** Nothing was typed in. */
    EMPTY,

    /** The text is not an e-mail address. */
    WRONG,
}
