/*
 * Case 2 handles a payment result for one purchase. It registers a status poller for the purchase
 * id and stores the result's purchase type. Then it either writes the payment URL into the current
 * state or, when there is no URL, fetches the purchase status off the main thread. The last status
 * goes to the success handler and errors go to the error handler. Any other index throws
 * IllegalArgumentException.
 */
package app.payment

import android.content.Context
import android.content.ServiceConnection
import android.telephony.TelephonyManager
import app.error.Errors
import app.installation.Helper
import app.reactive.schedulers.PurchaseSchedulers
import app.service.ServiceBinding
import extensions.readResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.net.URL
import java.security.PublicKey
import java.security.Signature
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url

/**
 * A case cut unchanged out of [PaySheetLambda]'s `when (caseIndex)` and kept out of the build (pom
 * excludes). Nothing calls PaySheetLambda (or its alias SessionRequestCallable) with index 2, and
 * its owner types exist nowhere (ActionHandle with its container, state and disposables; the
 * PaymentSystemNames, ClosedPurchaseState and EmptyPurchaseState states; BoundCallback,
 * StepFunction, ActionSuccessHandler, ActionErrorHandler): another version's code. The wrapper
 * only holds it together.
 */
internal class PaySheetLambdaCases(val holder: Any, val keyData: Any, val payload: Any, val caseIndex: Int) {
    fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            2 -> {
                // Each cast throws ClassCastException when the callback is wired with other types.
                // payload is cast only on the path without a URL.
                val paymentResult = o as PaymentResult
                val handle = holder as ActionHandle
                val purchaseId = keyData as PurchaseId
                // The poller and the purchase type are stored before branching, so both paths see
                // them.
                handle.container.pollerRegistry.value.add(PurchaseStatusPoller(purchaseId))
                // The type is stored even when the URL path later throws on a PaymentSystemNames
                // or a ClosedPurchaseState.
                handle.container.purchaseTypeStore.value.setPurchaseType(paymentResult.purchaseType)
                val url: Url? = paymentResult.url
                // When a URL is present, only ProductPurchaseState gets a new state carrying it.
                // EmptyPurchaseState stays unchanged, and the other two known states throw.
                if (url != null) {
                    handle.state.update(
                        when (val value = handle.state.current) {
                            is PaymentSystemNames -> throw NullPointerException()
                            is ProductPurchaseState -> {
                                // Only the URL changes; purchase, user and whiteLabelEnabled are
                                // copied from the current state.
                                ProductPurchaseState(url, value.purchase, value.user, value.whiteLabelEnabled)
                            }
                            is ClosedPurchaseState -> throw NullPointerException()
                            is EmptyPurchaseState -> value
                            else -> {
                                Errors.noWhenBranchMatched()
                                // An unmatched state returns null instead of Unit, and no update
                                // happens.
                                return null
                            }
                        },
                    )
                } else {
                    // Without a URL, the purchase status is loaded on io and delivered on main.
                    val successCallback = payload as Success2
                    val session = handle.container.purchaseStatusRepository.value
                    val call = DeferredCall(12, session, purchaseId)
                    // Observable.create runs the deferred call once per subscription and hands it
                    // the emitter to push statuses into.
                    val source = Observable.create<PurchaseStatus> { call.invoke(it) }
                    // subscribeOn moves that call onto the io scheduler.
                    val scheduled = source.subscribeOn(PurchaseSchedulers.io())
                    // A null from the callback makes !! throw inside map, and RxJava turns that
                    // into an error for ActionErrorHandler.
                    val mapped = scheduled.map { BoundCallback(session, 18).invoke(it)!! }
                    val filtered = mapped.map { StepFunction(1, 9).invoke(it)!! }
                    // lastOrError keeps only the final status, and a source that completes without
                    // emitting any sends NoSuchElementException to the error handler. observeOn
                    // main runs both handlers on the main thread.
                    val disposable = filtered.lastOrError().observeOn(PurchaseSchedulers.main()).subscribe(
                        { ActionSuccessHandler(handle, successCallback).invoke(it) },
                        { ActionErrorHandler(handle, 0).invoke(it) },
                    )
                    // The subscription is kept in the handle's disposables so it can be disposed
                    // together with the handle.
                    handle.disposables.add(disposable)
                }
                // Returns Unit on both paths; the unmatched-state branch above is the only one
                // that returns null.
                Unit
            }
            else -> throw IllegalArgumentException("No case $caseIndex")
        }
    }
}
