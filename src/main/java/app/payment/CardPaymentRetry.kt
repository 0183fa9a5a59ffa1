/*
 * Starts a card purchase request and retries it on network failures. With caseIndex 0 it marks the
 * payment in progress, builds the request on the IO scheduler and maps it through the card
 * service's API client. It then hands success to BoundCallback on the main scheduler and failure
 * to a new instance with caseIndex 1. That instance either schedules caseIndex 0 again or shows an
 * error. Every subscription goes into payment.disposables, so disposing them also cancels pending
 * retries.
 */
package app.payment

import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Single
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.PurchaseId

class CardPaymentRetry(val payment: PaymentClient, val purchaseId: PurchaseId, val caseIndex: Int) :
    Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseIndex) {
        0 -> {
            payment.state.update(CardPaymentState.IN_PROGRESS)
            val cardService = payment.cardRepository.api.registry.cardService as CardService
            val source = Single.fromCallable { PurchaseRequestSource(purchaseId, 1).invoke()!! }
            val scheduler = PurchaseSchedulers.io()
            val scheduled = source.subscribeOn(scheduler)
            val mapped = scheduled.flatMap { ResponseMapping(cardService.apiClient, 12).invoke(it) as Single<Any> }
                .onErrorResumeNext { Single.error(ErrorMapper.TRANSFORM.invoke(it) as Throwable) }
            val observed = mapped.observeOn(PurchaseSchedulers.main())
            val observer = observed.subscribe({ BoundCallback(payment, 2).invoke(it) }, { CardPaymentRetry(payment, purchaseId, 1).invoke(it) })
            payment.disposables.add(observer)
            Unit
        }
        else -> {
            val e1 = o as Throwable
            // The count is pre-incremented, so failures one to four retry and the fifth shows the
            // error.
            val retries = ++payment.retryCount
            // Network errors are retried after a five second delay until the fifth failure.
            if ((e1 is UnknownHostException || e1 is ConnectException || e1 is SocketTimeoutException) && retries < 5) {
                val retry = Single.just(Unit).delay(5000L, TimeUnit.MILLISECONDS)
                    .subscribe { CardPaymentRetry(payment, purchaseId, 0).invoke(it) }
                payment.disposables.add(retry)
            } else {
                payment.showError(e1.localizedMessage ?: "Error occurred during payment by card")
            }
            Unit
        }
    }
}
