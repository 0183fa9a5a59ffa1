/*
 * Dispatches on caseId to one of six small actions over two untyped arguments, casting each
 * argument to what that case expects. Case 4 resets a session store's values and passes the
 * response on. Cases 9 to 12 forward subscriptions and values between observers and sources. Case
 * 13 cuts the upstream and signals a timeout error. Each action case returns Unit, so only a
 * caseId with no branch gives null.
 */
package app.payment

import app.rx.Disposable
import app.rx.observers.CallbackObserver
import app.rx.observers.ForwardingObserver
import app.rx.observers.LambdaObserver
import app.rx.observers.ResultObserver
import app.rx.operators.ScheduledObserver
import app.rx.operators.SchedulingSource
import app.rx.operators.TimeoutSource
import app.rx.operators.ValueEmitter

/**
 * Cases cut unchanged out of [PaymentStepLambda]'s `when (this.caseId)` and kept out of the build
 * (pom excludes). Nothing calls PaymentStepLambda (or its aliases IndexedCallable, SessionCallable)
 * with index 4 or 9-13, and their owner types exist nowhere: case 4 clears a store with
 * sessionData, isUserAuthorized, playerJwt and webViewState (SessionCleaner, LoadingFlag: another
 * SDK's code); cases 9-13 are the SDK's own reactive observers and operators (app.rx.*), dead now
 * that RxJava 3 is used directly. The wrapper only holds them together.
 */
internal class PaymentStepLambdaCases(val caseId: Int, val arg1: Any?, val arg2: Any?) {
    /**
     * The casts happen inside each case, so a wrong argument type shows up as ClassCastException
     * only when that case runs.
     */
    fun invoke(): Any? {
        when (this.caseId) {
            // This clears session, authorization and JWT, stops loading, then passes the response
            // through unchanged.
            4 -> {
                val cleaner: SessionCleaner = arg1 as SessionCleaner
                val store = cleaner.store
                store.sessionData.ref.set(null)
                store.isUserAuthorized.ref.set(null)
                store.playerJwt.ref.set(null)
                store.webViewState.loading = LoadingFlag(false)
                // arg2 is returned exactly as it was received, so this case can sit inside a chain
                // of response mappers.
                return arg2 as ApiResponse
            }
            9 -> {
                val self: ForwardingObserver = arg1 as ForwardingObserver
                val e: ResultObserver = arg2 as ResultObserver
                (self.downstream as BindingHelper).subscribe(e)
                return Unit
            }
            10 -> {
                val emitter: ValueEmitter = arg1 as ValueEmitter
                val data: Any? = arg2
                // data may be null; it is handed to emit as it is.
                emitter.emit(data)
                return Unit
            }
            11 -> {
                val observer: CallbackObserver = arg1 as CallbackObserver
                // An observer disposed before this runs is never subscribed.
                if (!observer.disposed.get()) {
                    (arg2 as ScheduledObserver).subscribe(observer)
                }
                return Unit
            }
            12 -> {
                val source: SchedulingSource = arg1 as SchedulingSource
                val observer: ScheduledObserver = arg2 as ScheduledObserver
                source.upstream.subscribe(observer)
                return Unit
            }
            13 -> {
                val requested: TimeoutSource = arg2 as TimeoutSource
                val self: LambdaObserver = arg1 as LambdaObserver
                // getAndSet(null) means the upstream is disposed at most once and not reachable
                // afterwards. The error message reads, for example, "No value after timeout 5000
                // MILLISECONDS".
                val ref: Disposable? = self.upstream.getAndSet(null) as Disposable?
                ref?.dispose()
                self.onError(TimeoutException(
                    "No value after timeout ${requested.timeoutMillis} ${TimeUnit.MILLISECONDS}"))
                return Unit
            }
        }
        // Reached only for a caseId with no branch, such as 0 to 3, 5 to 8, 14 and higher, or a
        // negative value.
        return null
    }
}
