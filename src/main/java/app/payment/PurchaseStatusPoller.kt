/*
 * Polls a purchase's status over the network until the status is final, the stream is disposed, or
 * a deadline passes. awaitFinalStatus runs a blocking loop on the calling thread. In each round it
 * sends a request on the IO scheduler, waits for it on a latch, emits the status and sleeps for up
 * to 1.5 s. isFinalStatus decides when the loop stops. finalEvent wraps the loop in an Observable
 * and maps the last status to a PaymentEvent.
 */
package app.payment

import android.os.SystemClock
import app.checks.Assertions
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.pay.model.ApplicationPurchaseStatus
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

internal class PurchaseStatusPoller(
    private val client: PurchaseNetworkClient,
    private val pollingSource: PurchasePollingConfig,
    private val session: SessionState
) {
    companion object {
        /**
         * deadline is an elapsedRealtime time in milliseconds. Timeout and disposal return without
         * completing the emitter, and only a final status completes it. A failed poll is rethrown
         * out of this method by getOrThrow.
         */
        fun awaitFinalStatus(poller: PurchaseStatusPoller, source: ObservableEmitter<PurchaseStatus>, id: PurchaseId, deadline: Long) {
            val emitter = source
            var elapsed = SystemClock.elapsedRealtime()

            while (true) {
                var shouldContinue = elapsed < deadline
                if (!shouldContinue) {
                    return
                }

                val cancelled = emitter.isDisposed()
                if (cancelled) {
                    return
                }

                val pollingConfig = poller.pollingSource
                // Read again in every round, and it must hold a ConnectionHolder, otherwise the
                // cast throws.
                val connection = pollingConfig.id.current as ConnectionHolder
                val requestProvider = PurchaseRequestProvider(id, 0)
                val sourceFactory = Single.fromCallable { requestProvider.invoke() }
                val scheduler = PurchaseSchedulers.io()
                val scheduled = sourceFactory.subscribeOn(scheduler)
                val callbackAdapter = PaymentCallbackAdapter(connection.factory, 3)
                val request = scheduled.flatMap { callbackAdapter.invoke(it) as Single<Any> }
                    .map { ResponseMapper(4).invoke(it)!! }
                    .map { ResultDispatchLambda(pollingConfig, 16).invoke(it)!! }

                val resultRef = Ref.ObjectRef<Any?>()
                // The latch turns the asynchronous Single into a blocking call: whichever callback
                // fires first stores a Result and releases the wait.
                val latch = CountDownLatch(1)
                val valueCallback = Consumer<Any> { resultRef.element = Result.success(it); latch.countDown() }
                val errorCallback = Consumer<Throwable> { resultRef.element = Result.failure<Any>(it); latch.countDown() }

                val disposable = request.subscribe(valueCallback, errorCallback)
                try {
                    latch.await()
                } finally {
                    // Disposed even when await throws, so no request stays subscribed past its
                    // round.
                    disposable.dispose()
                }

                val result = resultRef.element
                if (result == null) {
                    Assertions.fail("Required value was null.")
                    return
                }

                val status = (result as Result<*>).getOrThrow() as PurchaseStatus
                // Checked again because the request may take long; a status is never emitted to a
                // disposed emitter.
                val cancelledAfterPoll = emitter.isDisposed()
                if (cancelledAfterPoll) {
                    return
                }

                emitter.onNext(status)

                val isFinalStatus = poller.isFinalStatus(status)
                if (isFinalStatus) {
                    // Completes only after the final status was emitted, so subscribers receive
                    // that status before completion.
                    emitter.onComplete()
                    return
                }

                // Wait until the next poll, at most 1.5 s and never past the deadline
                var sleepMillis = deadline - SystemClock.elapsedRealtime()
                // E.g. with 4000 ms left the sleep is 1500 ms, and with 300 ms left it is 300 ms;
                // with no time left the sleep is skipped and the next deadline check returns.
                if (sleepMillis > 1500L) {
                    sleepMillis = 1500L
                }

                if (sleepMillis > 0L) {
                    val sleepResult = runCatching {
                        Thread.sleep(sleepMillis)
                    }

                    val sleepError = sleepResult.exceptionOrNull()
                    if (sleepError != null) {
                        // Restoring the interrupt flag makes the next round's latch.await throw
                        // InterruptedException, which ends the loop.
                        Thread.currentThread().interrupt()
                    }
                }

                elapsed = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * A status counts as final when it is confirmed, rejected, active or PAID; e.g.
     * ProductPurchaseStatus.PAID stops polling, while any status not listed here keeps it going.
     */
    fun isFinalStatus(status: PurchaseStatus): Boolean {
        // The session's current value must be a ProductRequest or null; null leaves paymentType
        // null.
        val request = session.id.current as ProductRequest?
        val paymentType: PaymentType?
        if (request != null) {
            paymentType = request.paymentType
        } else {
            if (request != null) {
                Assertions.unreachable()
                return false
            }
            paymentType = null
        }

        val isPaidProductWithStatus = paymentType is PaidProductType && status == ProductPurchaseStatus.PAID
        val isPaidSubWithStatus = paymentType is PaidSubscriptionType && status == ProductPurchaseStatus.PAID

        val isGlobalFinal = status == ApplicationPurchaseStatus.CONFIRMED ||
                status == ProductPurchaseStatus.CONFIRMED ||
                status == ProductPurchaseStatus.PAID ||
                status == SubscriptionPurchaseStatus.ACTIVE ||
                status == ProductPurchaseStatus.REJECTED ||
                status == ApplicationPurchaseStatus.REJECTED ||
                status == SubscriptionPurchaseStatus.REJECTED

        return isPaidProductWithStatus || isPaidSubWithStatus || isGlobalFinal
    }
}

/**
 * The purchase's status polled until it is final, as the result screen polls it
 * (ExternalPaymentResultFragment): the last one as its [PaymentEvent], on the main thread.
 */
internal fun PurchaseStatusPoller.finalEvent(purchaseId: PurchaseId): Single<PaymentEvent> =
    Observable.create<PurchaseStatus> { BoundAction(12, this, purchaseId).invoke(it) }
        .subscribeOn(PurchaseSchedulers.io())
        .takeUntil { StatusPollerAction(this, 18).invoke(it) == true }
        .map { PaymentEvent.fromStatus(it) }
        .lastOrError().observeOn(PurchaseSchedulers.main())
