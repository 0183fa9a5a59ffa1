/*
 * A two-state model of the phone payment screen; Defaults gives Java callers the starting state as
 * a static field.
 */
package app.payment

/**
 * What the phone balance payment screen shows (PayActionLambda 27): the payment page ([PhoneEvent])
 * or the loader ([PhoneEventNone]).
 */
sealed interface PhoneScreenState

/** The payment page may be opened: the screen loads its "paymentUrl" argument in the WebView. */
object PhoneEvent : PhoneScreenState

/** Nothing to show yet: the loader stays up. */
object PhoneEventNone : PhoneScreenState

/** The first state of the phone balance payment ([CheckoutViewModel]): its page, opened at once. */
object Defaults {
    /**
     * Because the first state is PhoneEvent, the page opens without going through the loader.
     */
    @JvmField
    val value: PhoneScreenState = PhoneEvent
}
