package app.payment

/**
 * No installed app opens the SBP payment in the bank the user picked (PayActionLambda 0): neither
 * [bankName]'s app nor any other handles its [scheme].
 */
class BankAppNotFoundException(
    val bankName: String?,
    val scheme: String?,
) : IllegalStateException("No app found to open the payment in $bankName (scheme $scheme)")
