/*
 * Collects the subscription update screen's types, together with the names its code uses for
 * shared types. The typealiases and extension members forward to existing classes with no logic of
 * their own, except that the two pay functions cast their Single to Single<Any> unchecked. Initial
 * returns the same EmptyMarker.INSTANCE on every read. The derived properties of PaySheetContent
 * read through purchaseInfo on each access, and as a data class it compares all five fields for
 * equality. FragmentStateRenderer turns the renderer into a plain function that a stream can call
 * for each state.
 */
package app.payment

import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The subscription update screen's content ([PaySheetViewModel]'s state, [PaymentSheetRenderer]'s
 * input): the purchase whose method changes, the method rows, the selected method, the price
 * label and the caption under it.
 */
data class PaySheetContent(
    @JvmField val purchaseInfo: Purchase,
    @JvmField val paymentMethodItems: List<PaymentMethodItem>,
    @JvmField val selectedPaymentMethod: PaymentMethod?,
    @JvmField val priceLabel: AmountLabel?,
    @JvmField val caption: String?,
) : SubscriptionUpdateState {
    /** The method rows, as the renderer reads them. */
    val items: List<PaymentMethodItem> get() = paymentMethodItems

    /** The selected method, as the renderer reads it. */
    val selectedMethod: PaymentMethod? get() = selectedPaymentMethod

    /** The product picture's address. */
    val productImageUrl: String get() = purchaseInfo.productDetails.icon.value

    /** The product's name. */
    val productTitle: String get() = purchaseInfo.productDetails.title.value
}

/** [PaySheetContent] under the name the renderer gives it. */
typealias ContentMarker = PaySheetContent

/** The subscription update screen before its content is known (the progress indicator shows). */
val Initial: SubscriptionUpdateState
    get() = EmptyMarker.INSTANCE

/** The SberPay method under the name the subscription update renderer gives it. */
typealias SberPayPaymentMethod = SberPayMethod

/** The ERIP method under the name the subscription update renderer gives it. */
typealias EripPaymentMethod = MobileMethod

/** The flag a method row carries beside the selection. */
val UiPaymentMethodItem.enabled: Boolean
    get() = whiteLabelEnabled

/** The sheet's host, which opens the payment screens and ends the flow. */
val SessionHolder.navigator: FragmentHost
    get() = fragmentHost

/** Pays with the saved SBP binding [bindingId]. */
fun FragmentHost.openSbpBinding(bindingId: String, purchaseId: PurchaseId) = openSbp(bindingId, purchaseId)

/** Pays by SBP choosing a bank app. */
fun FragmentHost.openNoBinding(purchaseId: PurchaseId) = openPaymentForm(purchaseId)

/** Pays by an ERIP bill. */
fun FragmentHost.openNoPurchaseMethod(purchaseId: PurchaseId) = openAlternativePayment(purchaseId)

/** Ends the flow with [result] on the result screen. */
fun FragmentHost.finish(result: PurchaseResult, keepBackStack: Boolean) = finishWithResult(result, keepBackStack)

/** Pays with a new card: creates the payment whose form the card is entered on. */
@Suppress("UNCHECKED_CAST")
fun NewCardPaymentUseCase.pay(purchaseId: PurchaseId, invoiceId: InvoiceId): Single<Any> =
    createPaymentWithNewCard(purchaseId, invoiceId) as Single<Any>

/** Pays with the phone balance: creates the payment. */
@Suppress("UNCHECKED_CAST")
fun PaymentInteractor.pay(purchaseId: PurchaseId, invoiceId: InvoiceId): Single<Any> =
    createPayment(purchaseId, invoiceId) as Single<Any>

/** The bank of a saved SBP binding, as its binding name names it. */
val SbpBinding.bank: BindingName
    get() = bindingName

/**
 * The subscription update screen's state renderer; variant 1 is the only one: it renders a state
 * through [PaymentSheetRenderer].
 */
class FragmentStateRenderer(private val target: Any, private val variant: Int) : (Any?) -> Unit {
    /**
     * The when is the result of invoke; any variant other than 1 throws IllegalArgumentException
     * when a state arrives, not when the renderer is built.
     */
    override fun invoke(state: Any?) = when (variant) {
        // A new PaymentSheetRenderer is built for every state. The target must be a
        // SubscriptionUpdateFragment and the state a SubscriptionUpdateState, or the casts throw
        // ClassCastException.
        1 -> PaymentSheetRenderer(target as SubscriptionUpdateFragment).invoke(state as SubscriptionUpdateState)
        else -> throw IllegalArgumentException("FragmentStateRenderer variant $variant")
    }
}
