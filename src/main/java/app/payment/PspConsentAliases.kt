package app.payment

/*
 * The PSP consent screen, its factory, click listener and offer link are called under these
 * names (same constructor, same case index).
 */

/** `PspConsentClickListener(this, i)`: grant 0, deny 1, retry 2, other methods 3. */
typealias PspConsentClickListener = ViewClickListener

/** The card payment's PSP consent: its offer link opens the card conditions ([ConditionsLambda] 1). */
typealias CardPaymentFragment = PspConsentFragment

/** `PspConsentActions(this, 1)`: the consent screen's offer link. */
typealias PspConsentActions = ConditionsLambda
