/*
 * Loads the payment extras for a subscription and pushes one content state to the update screen.
 * The caller owns the returned Disposable and disposes it to drop a result that hasn't arrived
 * yet.
 */
package app.payment

import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Shows the subscription [purchase] on the update screen: its payment extras, loaded through the
 * registry's loader (which keeps them for the full method list), become the screen's content with
 * the subscription's current method selected. A failure ends as the screen's other errors do
 * ([PaySheetViewModel.handleProductPurchaseError]): an unauthorised user is asked to log in.
 */
@Suppress("UNCHECKED_CAST")
fun PaySheetViewModel.showSubscription(purchase: Purchase): Disposable {
    val loader = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).purchaseLoader.value
    return (loader.loadPaymentExtras(purchase.purchaseId) as Single<PaymentExtras>)
        .observeOn(PurchaseSchedulers.main())
        .subscribe({ extras ->
            val selected = extras.selectedPaymentMethod
            val items = ItemListBuilder.buildItemList(extras.paymentMethods, selected, false, false)
            // After observeOn this update runs on the main thread; the price label and caption
            // stay null for this screen.
            stateHolder.update(PaySheetContent(purchase, items, selected, null, null))
        }, { handleProductPurchaseError(it) })
}
