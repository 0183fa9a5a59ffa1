/*
 * Turns one step of a payment request chain into an RxJava Single, chosen by idx. For idx 0, and
 * any idx other than 1, the input is a PaymentTokenHolder and the request goes through the
 * fallback executor at the holder's payment base URL. For idx 1 the input is the ApiResponse of
 * that call. A 401 response refreshes the session in the payment store, and PurchaseFlowHandler
 * retries only after the refresh emits.
 */
package app.payment

import io.reactivex.rxjava3.core.Single

class AuthRetryMapper(
    private val factory: PaymentRequestFactory,
    private val request: Request,
    private val idx: Int
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (idx) {
            0 -> {
                val holder = p0 as PaymentTokenHolder
                val requestFactory = this.factory
                // fromCallable defers the network call until the Single is subscribed, and any
                // exception it throws reaches the subscriber as an error.
                Single.fromCallable { requestFactory.fallbackExecutor.executeWithFallback(
                                holder.paymentBaseUrl,
                                PaySheetLambda(requestFactory, request, holder, 1)
                            ) }
            }
            1 -> {
                val response = p0 as ApiResponse
                val source: Single<Any>
                if (response.code != 401) {
                    // The !! turns a null result into a NullPointerException, which fromCallable
                    // delivers as an error signal.
                    source = Single.fromCallable { PurchaseSourceFactory(response, 21).invoke()!! }
                } else {
                    // Unauthorized: refresh the session, then retry the request.
                    val requestFactory = this.factory
                    val store = requestFactory.paymentStore
                    val refreshed = store.updateState(ServiceSupplier(store, 0))
                    val retry = PurchaseFlowHandler(requestFactory, response, requestFactory, request, 2)
                    source = refreshed.flatMap { retry.invoke(it) as Single<Any> }
                }
                source
            }
            else -> {
                val holder = p0 as PaymentTokenHolder
                val requestFactory = this.factory
                Single.fromCallable { requestFactory.fallbackExecutor.executeWithFallback(
                                holder.paymentBaseUrl,
                                PaySheetLambda(requestFactory, request, holder, 1)
                            ) }
            }
        }
    }
}

/** `PurchaseSourceFactory(response, 21)`: [ViewModelOwnerProducer] case 21 hands the response on. */
typealias PurchaseSourceFactory = ViewModelOwnerProducer
