/*
 * Holds the awaiting screen's state as deferred values. productState is filled at creation only
 * when the selected purchase has the awaited id, and loading stays true until a result or an error
 * arrives. userState combines the two, so the screen shows loading until the product is known.
 * Both the result path and the error path set loading to false before anything else, and results
 * reach the sheet host through the result navigator's channel.
 */
package app.payment

import androidx.lifecycle.ViewModel
import app.deferred.DeferredValue
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * View model of [ExternalPaymentResultFragment], which waits for the result of a purchase paid in
 * a bank app (SBP) or in SberPay. The fragment polls the purchase status through
 * [dependencies]; the final status arrives here as a [PaymentEvent]: a success posts [Success2]
 * with the purchase in [productState] to the sheet host, which shows the result screen, and a
 * rejection or a failed check posts a [PurchaseFailure].
 */
internal class ExternalPaymentHandler(val purchaseId: PurchaseId) : ViewModel() {

    private val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry

    val dependencies = Dependencies(registry.statusPoller, registry.resultNavigator)

    /** The running status check, disposed by the fragment when it stops. */
    var disposable: Disposable? = null

    /** [ProductLoaded] with the purchase being paid, or [ProductLoading] until it is known. */
    val productState = DeferredValue(ProductLoading)

    // True until the status check has ended.
    private val loading = DeferredValue(true)

    /** What the screen shows: the purchase and the user, while the result is awaited. */
    val userState: Observable<PaymentResultState> = Observable.combineLatest(
        productState.toObservable(),
        loading.toObservable(),
    ) { product, isLoading ->
        if (product is ProductLoaded) {
            // The loading value arrives untyped, hence the cast. The current user is read again on
            // every combination rather than cached, and is null when the holder is not a
            // WebSession.
            PaymentResultSuccess(isLoading as Boolean, product.product, registry.currentUserSource.value.currentDetails)
        } else {
            // Until a purchase is loaded, the screen shows loading whatever the flag says.
            PaymentResultLoading
        }
    }

    init {
        val purchase = registry.paymentStateHolder.value.state.selection.current
        // The purchase is taken only when its id matches. If a different purchase is selected,
        // productState stays at ProductLoading, and a later failure then carries only the purchase
        // id.
        if (purchase != null && purchase.purchaseId == purchaseId) {
            productState.setValue(ProductLoaded(purchase))
        }
    }

    /** The final status, mapped to an event: success or rejection (variant 23). */
    fun handlePurchasePaymentResult(event: PaymentEvent) {
        // loading turns false before the event is mapped, so the screen leaves its loading state
        // even if the mapping throws.
        loading.setValue(false)
        PaymentCallbackAdapter(this, 23).invoke(event)
    }

    /** The status could not be checked (or not before the deadline). */
    fun handlePurchaseCheckingError(error: Throwable) {
        loading.setValue(false)
        handleError(error)
    }

    /** Ends the payment with a failure for this purchase. */
    fun handleError(error: Throwable) {
        // These purchase fields are null when no purchase was loaded. purchaseId always comes from
        // the constructor.
        val purchase = (productState.value as? ProductLoaded)?.product
        val failure = PurchaseFailure(
            purchase?.orderId, purchaseId, purchase?.productId, purchase?.invoiceId,
            purchase?.quantity, purchase?.purchaseType, purchase?.sandbox, purchase?.productType,
            error,
        )
        dependencies.stateResultPublisher.value.resultChannel.post(failure, false)
    }

    override fun onCleared() {
        // Disposes the check here as well, so it stops when the view model is cleared even if the
        // fragment left it running.
        disposable?.dispose()
        super.onCleared()
    }

    /** The status poller and the channel the result goes to. */
    class Dependencies(
        val statusPoller: Lazy<PurchaseStatusPoller>,
        val stateResultPublisher: Lazy<ResultNavigator>,
    )
}
