package app.payment

import io.reactivex.rxjava3.core.Single
import java.util.function.Supplier
import ru.rustore.sdk.pay.model.PurchaseId

// What PayActionLambda cases 6 and 8 (the purchase creation screen's start) read under their own
// names: the created purchase, its payment extras, the payment status slot, the payment events
// stream, the analytics and the payment extras loader.

/** Case 6's input: the created purchase's payment extras as the screen shows them. */
typealias ProductsState = PurchaseContentData

// Case 8's input, the purchase the backend created, is [PurchaseInfo] (a [Purchase]).

/** The kind of the purchase the sheet was opened for ([ActivePurchase.kind]). */
val ActivePurchase.type: Any
    get() = kind

/** A one-time product (consumable) purchase kind, as case 8 reports it. */
typealias ProductPurchase = PurchaseTypeMarker

/** A subscription purchase kind. */
typealias SubscriptionPurchase = PaidSubscriptionType

/**
 * A non-consumable product purchase kind; no opener sets it yet, products come as
 * [PurchaseTypeMarker].
 */
object NonConsumablePurchase

/** A payment page is open: the payment is pending ([ViewModelHolder.viewModel]). */
typealias PendingPaymentStatus = PaymentOpened

/**
 * The payment was handed over (bank or wallet app) and its status is being followed; a state of
 * [ViewModelHolder.viewModel] like [PaymentOpened]. Nothing sets it yet (the result screen's
 * status poller would).
 */
object ProcessingPaymentStatus : ParserMarker

/** Where the sheet keeps the payment's status: the view model holder's slot. */
val ServiceRegistry.paymentStatusHolder: Lazy<ViewModelHolder>
    get() = viewModelHolder

/** The status store: the holder itself. */
val ViewModelHolder.store: ViewModelHolder
    get() = this

/** The status state: the holder itself. */
val ViewModelHolder.state: ViewModelHolder
    get() = this

/** Reads the current status. */
val ViewModelHolder.reference: Supplier<ParserMarker?>
    get() = Supplier { viewModel }

/** The payment events stream the purchase creation screen listens to ([StateWrapper]). */
val ServiceRegistry.eventSender: Lazy<StateWrapper>
    get() = stateWrapper

/** The stream's dispatcher. */
val StateWrapper.bus: EventDispatcher
    get() = source

/** The purchase was created and its payment starts: [PaymentStarted] (purchase and invoice). */
typealias PurchaseStartedEvent = PaymentStarted

/** The pay sheet's analytics ([PaymentAnalytics], registry adsUseCase). */
val ServiceRegistry.analytics: Lazy<PaymentAnalytics>
    get() = adsUseCase

/** The SDK settings the purchase creation screen reads (PurchaseCallbackLambda case 0). */
val ServiceRegistry.sdkSettingsRepository: Lazy<BonusesSettings>
    get() = bonusesSettings

/** The current settings. */
fun BonusesSettings.getSettings(): BonusesSettingsSource = source

/** Whether bonuses are taken into account on the pay sheet (the pay sheet setting). */
val BonusesSettingsSource.current: Boolean
    get() = config.isEnabled

/**
 * A purchase was created ([event], EventHandler case 1): hands on the created purchase, which the
 * next step stores as the sheet's selection.
 */
fun PurchaseManager.handle(event: ScreenEvent): Purchase = event.purchase
