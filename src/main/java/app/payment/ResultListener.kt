package app.payment

/**
 * Receives the result of the payment under way; the pay sheet sets one on the shared
 * [core.PendingPayment] through StateListenerBinder and clears it when it goes away.
 */
interface ResultListener
