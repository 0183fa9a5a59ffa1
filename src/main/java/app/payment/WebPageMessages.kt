/*
 * Two extension functions take the posted messages and only log them, at debug level under one
 * shared tag; neither touches its view model's state.
 */
package app.payment

import android.util.Log

/**
 * The web payment pages' `Android.postMessage(message)` ([PostMessageBridge]) as PayActionLambda
 * cases 7 and 27 hand it to their view models.
 *
 * The message format the pages post is not shown anywhere in the code (no parser, no constants),
 * and the end of these payments is reported elsewhere (the result screen polls the purchase
 * status). So the message is only received here and written to the log; nothing is inferred from
 * it. It arrives on the WebView's JavaScript thread.
 */
private const val TAG = "PayWebPage"

/** The new-card form's posted message (PayActionLambda 7, PaymentFragment's page). */
fun NewCardFormViewModel.proceedPostMessage(message: String) {
    // The message is logged whole, with a prefix naming the page, so the two pages' lines can be
    // told apart under the shared tag.
    Log.d(TAG, "card form message: $message")
}

/** The phone-balance page's posted message (PayActionLambda 27, PurchaseWithPhoneFragment's page). */
fun CheckoutViewModel.handlePostMessage(message: String) {
    Log.d(TAG, "phone payment page message: $message")
}
