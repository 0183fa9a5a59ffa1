/*
 * Maps a code counted from 1 to its name: code 2 gives index 1, "SBP"; 0 and any code above the
 * list's size fail require with IllegalArgumentException.
 */
package paymethod

/**
 * The payment methods the SDK offers, in the order of the `supportedPaymentMethods` it sends for
 * the payment extras; a method's code is its position from 1 (0 stands for "no method").
 */
private val METHOD_NAMES = listOf("CARD", "SBP", "CARD_BINDING", "SBER_PAY", "MOBILE", "SBP_BINDING", "ERIP")

/** The `rustore_payment` value of an analytics event for the payment method [code]. */
fun paymentMethodName(code: Int): String {
    require(code in 1..METHOD_NAMES.size) { "Unknown payment method code: $code" }
    return METHOD_NAMES[code - 1]
}
