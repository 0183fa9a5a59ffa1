/*
 * Drives the saved-card payment screen through one state subject. The state is initial, content
 * with the purchase and user, or error. Created payments come in through onPaymentCreated and 3-DS
 * completion through proceedPostMessage. Both lead to a single status poll, whose final event is
 * posted to the result channel as a success or a PurchaseFailure. A polling flag keeps one poll
 * running at a time, and all subscriptions sit in one CompositeDisposable that onCleared disposes.
 */
package app.payment

import androidx.lifecycle.ViewModel
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/** What [PurchaseWithSavedCardFragment] shows (rendered by PayActionLambda 9). */
sealed interface SavedCardState

/** Nothing known yet: only the progress arc. */
object SavedCardInitial : SavedCardState

/**
 * The purchase being paid and the user; [paymentUrl] is the 3-DS page to open, null while the
 * payment is created or when the bank needs no confirmation. [indicatorHidden] hides the arc.
 */
data class SavedCardContent(
    val purchase: Purchase,
    val user: User?,
    val paymentUrl: Url?,
    val indicatorHidden: Boolean,
) : SavedCardState

/** The payment failed with [error]; the failure has gone to the sheet host. */
data class SavedCardError(val error: Throwable) : SavedCardState

/**
 * View model of [PurchaseWithSavedCardFragment] (pay with a saved card). The fragment creates the
 * card-binding payment; its answer comes to [onPaymentCreated]: the 3-DS page, when there is one,
 * is shown in the screen's web view and the page's post message ([proceedPostMessage]) ends it.
 * Then the purchase status is polled until final and the result goes to the sheet host: a
 * [Success2] for a paid purchase, a [PurchaseFailure] otherwise ([onFail]).
 */
internal class PaymentComponent : ViewModel() {

    /**
     * Takes the container from its async holder when the view model is built. The cast fails when
     * that holder's result is not a ServiceRegistry.
     */
    private val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry

    val dependencies = SavedCardDependencies(registry)

    /** Requests and polls that outlive the view; disposed when the view model is cleared. */
    val disposables = CompositeDisposable()

    /**
     * Starts at SavedCardInitial, so a subscriber gets a state at once, even before any purchase
     * is known.
     */
    private val stateSubject = BehaviorSubject.createDefault<SavedCardState>(SavedCardInitial)

    /** The screen state, newest first to new subscribers. */
    val state: BehaviorSubject<SavedCardState> get() = stateSubject

    /**
     * Set while a status poll runs and cleared by onResult and onFail. It has no synchronization;
     * proceedPostMessage moves its call to the main scheduler before reaching it.
     */
    private var polling = false

    init {
        val purchase = currentPurchase()
        // With no purchase selected yet, the screen stays on SavedCardInitial, showing only the
        // progress arc.
        if (purchase != null) {
            stateSubject.onNext(SavedCardContent(purchase, currentUser(), null, false))
        }
    }

    private fun currentPurchase(): Purchase? = registry.paymentStateHolder.value.state.selection.current

    private fun currentUser(): User? = registry.currentUserSource.value.currentDetails

    /**
     * The payment was created ([SavedCard]): with a 3-DS page the page is shown; without one the
     * bank needs no confirmation, so the status is polled at once.
     */
    fun onPaymentCreated(payment: SavedCard, purchase: Purchase) {
        val url = payment.paymentUrl
        // indicatorHidden is true exactly when there is a 3-DS URL: with a page to show, the arc
        // is hidden; with none, it stays while the status is polled.
        stateSubject.onNext(SavedCardContent(purchase, currentUser(), url, url != null))
        if (url == null) awaitResult()
    }

    /** A message from the 3-DS page (the "Android" bridge): the confirmation is over. */
    fun proceedPostMessage(message: String) {
        // The bridge calls on the web view's JavaScript thread.
        PurchaseSchedulers.main().scheduleDirect { awaitResult() }
    }

    /** Polls the purchase status until it is final, then hands the result on. */
    private fun awaitResult() {
        // A second trigger while a poll runs, such as a late post message, returns here, so no
        // second subscription is added.
        if (polling) return
        // With no purchase in the state there is nothing to poll, so the payment ends with
        // RuStorePayInvalidActivePurchase instead.
        val purchase = currentPurchase() ?: return onFail(RuStorePaymentException.RuStorePayInvalidActivePurchase())
        polling = true
        // Drops the 3-DS URL and shows the arc again while the status is polled.
        stateSubject.onNext(SavedCardContent(purchase, currentUser(), null, false))
        disposables.add(
            registry.statusPoller.value.finalEvent(purchase.purchaseId).subscribe({ onResult(it, purchase) }, { onError(it) })
        )
    }

    private fun onResult(event: PaymentEvent, purchase: Purchase) {
        // Cleared first, so after any outcome a later trigger can poll again.
        polling = false
        // Only ExternalPaymentSucceeded counts as paid. A rejection and any other final event both
        // become failures, with different messages.
        when (event) {
            is ExternalPaymentSucceeded -> registry.resultNavigator.value.resultChannel.post(Success2(purchase), false)
            is ExternalPaymentRejected -> onFail(RuStorePaymentException.RuStorePaymentCommonException("Payment by saved card was rejected"))
            else -> onFail(RuStorePaymentException.RuStorePaymentCommonException("Error occurred during payment by saved card"))
        }
    }

    /** A request or a status check failed. */
    fun onError(error: Throwable) = onFail(error)

    /** Ends the payment with a failure for the current purchase. */
    fun onFail(error: Throwable) {
        // onFail also ends a poll, so finalEvent's error path clears the flag too.
        polling = false
        stateSubject.onNext(SavedCardError(error))
        val purchase = currentPurchase()
        // When the state has lost the purchase, every purchase field is null and the failure
        // carries only the error.
        val failure = PurchaseFailure(
            purchase?.orderId, purchase?.purchaseId, purchase?.productId, purchase?.invoiceId,
            purchase?.quantity, purchase?.purchaseType, purchase?.sandbox, purchase?.productType,
            error,
        )
        registry.resultNavigator.value.resultChannel.post(failure, false)
    }

    override fun onCleared() {
        // Disposing stops the subscriptions' callbacks, so a late status answer posts no result
        // after clearing.
        disposables.dispose()
        super.onCleared()
    }
}
