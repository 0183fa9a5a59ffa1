package app.payment

/*
 * The screens, their argument readers and click listeners call each other under these names
 * (same constructor, same arguments, same case index).
 */

/** `AuthUrlProvider(fragment: AuthFragment)`: the log-in page reading `"authUrl"`. */
typealias AuthFragment = WebAuthFragment

/** The web log-in screen's factory producer: reads `"authUrl"` and builds the factory. */
typealias WebAuthViewModelFactoryProducer = AuthUrlProvider

/** The factory for the web log-in view model, built from the `"authUrl"` argument. */
typealias AuthScreenState = SessionManagerFactory

/** `PurchaseIdArgumentProvider(this)` in the SBP bank-apps screen, reading `"purchaseId"`. */
typealias PurchaseFragment = BankAppsFragment

/** `(ConsentStatus, PurchaseId)`: creates the [PspConsentViewModel]. */
typealias PspConsentViewModelFactory = PurchaseViewModelFactory2

/** The receipt-sent screen; `"emailValue"` is its argument. */
typealias EmailFragment = ReceiptSendingFragment2

/** `PspConsentClickListener(this, i)`: grant 0, deny 1, retry 2, other methods 3. */
typealias PspConsentClickListener = ViewClickListener

/** `FragmentClickListener(this, 2)`: the receipt-sent screen's close button. */
typealias FragmentClickListener = ClickDispatcher

/** `PaymentMethodClickListener(i, holder, method)`: a payment method row's click. */
typealias PaymentMethodClickListener = DispatchingClickListener

/** [ViewCallback] case 24 renders the ERIP screen's purchase header. */
typealias PurchaseSheetFragment = PurchaseWithEripFragment

/** [StateRenderer] case 27 renders the receipt-sent screen. */
typealias MessageFragment = ReceiptSendingFragment2

/** The card payment's PSP consent: its offer link opens the card conditions ([ConditionsLambda] 1). */
typealias CardPaymentFragment = PspConsentFragment

/** `PspConsentActions(this, 1)`: the consent screen's offer link. */
typealias PspConsentActions = ConditionsLambda
