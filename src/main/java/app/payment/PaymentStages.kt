/*
 * Two Transformer markers name where a payment runs, and PaymentStageEmitter broadcasts them.
 * PurchaseStore reads and writes the purchase held in the pay sheet's shared MutableSelection and
 * keeps no copy of its own. purchaseStore builds a new PurchaseStore on every read, but all of
 * them reach the same selection, so they always see the same purchase. The FragmentHost functions
 * choose which page shows the payment.
 */
package app.payment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ru.rustore.sdk.pay.model.Url

/*
 * Where a purchase's payment stands once its page is open: paid on a page opened as a link (the
 * phone balance) or on the card form (a new card). The payment stages are the two Transformer
 * markers.
 */

/** The payment runs on a page opened as a link (phone balance). */
val LinkPaymentStage: Transformer get() = IdentityTransformer.instance

/** The payment runs on the new-card form. */
val FormPaymentStage: Transformer get() = FormPaymentStageMarker.instance

/** The stage ResultHandlerLambda case 0 emits for the phone payment: [LinkPaymentStage]. */
val StateMarker: Transformer get() = LinkPaymentStage

/** The purchase the pay sheet is paying for, as the purchase processor updates it. */
typealias PurchaseSession = Purchase

/** Emits the payment stages of the purchase processor; the latest one is kept for new observers. */
class PaymentStageEmitter {
    /**
     * BehaviorSubject replays the latest stage to each new subscriber; before the first emit, a
     * subscriber receives nothing until a stage arrives.
     */
    private val subject = BehaviorSubject.create<Transformer>()

    /**
     * The same stage is not filtered out when emitted again, so observers receive it twice.
     */
    fun emit(stage: Transformer) = subject.onNext(stage)

    /** The current stage and each later one. */
    val stages: Observable<Transformer> get() = subject.hide()
}

/**
 * The purchase the processor pays for, in the pay sheet's selection: [value] reads and replaces
 * it (a payment may change its purchase type).
 */
class PurchaseStore(private val selection: MutableSelection) {
    var value: Purchase?
        get() = selection.current
        set(purchase) {
            selection.current = purchase
        }
}

/** The purchase being paid for ([DataSource.selection]). */
val PurchaseProcessor.purchaseStore: PurchaseStore
    get() = PurchaseStore(stateHolder.state.selection)

/** The sheet's host, which shows the payment pages. */
val PurchaseProcessor.hostWrapper: HostWrapper
    get() = host

/** Shows the phone payment's page in the sheet. */
fun FragmentHost.showPayment(url: Url) = openLink(url)

/** Shows the new card form in the sheet. */
fun FragmentHost.showNewCardPayment(url: Url) = openForm(url)
