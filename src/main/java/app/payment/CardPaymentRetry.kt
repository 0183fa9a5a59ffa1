package app.payment

import app.chain.ResultObserver
import app.scheduler.DispatcherProvider
import app.single.SingleCreate
import app.single.SingleMapped
import app.single.SingleScheduled
import app.util.LocalCache
import app.util.SingleErrors
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Case 0 starts a card purchase request. Any other index handles its failure, and that handler may
 * schedule case 0 again.
 */
class CardPaymentRetry(val payment: PaymentClient, val purchaseId: PurchaseId, val caseIndex: Int) :
    Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseIndex) {
        0 -> {
            // The state is reset to IN_PROGRESS before every attempt, including retries.
            payment.state.update(CardPaymentState.IN_PROGRESS)
            val cardService = payment.cardRepository.api.registry.cardService as CardService
            val source = SingleCreate(PurchaseRequestSource(purchaseId, 1))
            val scheduler = DispatcherProvider.io()
            val scheduled = sg.bigo.ads.ad.interstitial.e.l_2.f(scheduler, source, scheduler)
            val mapped = SingleErrors.mapError(
                SingleMapped(scheduled, ResponseMapping(cardService.apiClient, 12), 1),
                ErrorMapper.TRANSFORM,
            )
            val observed = SingleScheduled(mapped, DispatcherProvider.main(), 0)
            // Failures go to a new instance with index 1, which retries or shows the error.
            val observer = ResultObserver(CardPaymentRetry(payment, purchaseId, 1), BoundCallback(payment, 2))
            observed.subscribe(observer)
            payment.disposables.add(observer)
            Unit
        }
        else -> {
            val e1 = o as Throwable
            // The counter lives on payment and is incremented before the check, so non-network
            // errors also count. With four retries, the delays add up to at most 20 seconds.
            val retries = ++payment.retryCount
            // Network errors are retried after a five second delay until the fifth failure.
            if ((e1 is UnknownHostException || e1 is ConnectException || e1 is SocketTimeoutException) && retries < 5) {
                val retry = LocalCache.subscribe(
                    com.bumptech.glide.e.k(SingleCreate(SingleSources.EMIT_UNIT), 5000L),
                    CardPaymentRetry(payment, purchaseId, 0),
                )
                payment.disposables.add(retry)
            } else {
                // A fixed message is shown when the exception has no localized message.
                payment.showError(e1.localizedMessage ?: "Error occurred during payment by card")
            }
            Unit
        }
    }
}
