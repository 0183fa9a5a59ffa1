/*
 * Drives the web login screen. The page's callbacks enter through setSession or handleWebError,
 * each wrapped in a callback adapter over this model, and the flow ends either in returnToPurchase
 * or in a result handed to the sheet's navigator. Collaborators are reached through the service
 * registry, which is read again on every container access, while sessionRepository is fetched once
 * when the model is built. Running requests live in disposables and are cancelled in onCleared.
 * state replays the latest page to each new observer.
 */
package app.payment

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/**
 * The web login screen's view model ([WebAuthFragment]): the login page at [paymentUrl] hands the
 * session JSON to [setSession] (or an error text to [handleWebError]); the session is read,
 * stored, and the sheet goes back to the purchase. Failures end the flow.
 */
class SessionManager(val paymentUrl: Url) : ViewModel() {
    /**
     * A getter, not a stored value: each use casts whatever ASYNC_RESULT_HOLDER yields at that
     * moment, so navigation goes through the registry's current session holder.
     */
    private val container: ServiceRegistry
        get() = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry

    /** Reads the web session JSON (ActionRunner case 5) and reaches the session store. */
    val sessionRepository: SessionHolder3 = container.sessionHolder3.value

    /** The requests running for this screen, cancelled when it goes. */
    val disposables = CompositeDisposable()

    /** The page to show. */
    val state: BehaviorSubject<WebAuthState> = BehaviorSubject.createDefault(WebAuthState(paymentUrl))

    /** The page's session JSON: fetched, stored, then back to the purchase (adapter variant 7). */
    fun setSession(json: String) {
        PaymentCallbackAdapter(this, 7).invoke(json)
    }

    /** The page's error text ends the flow with it (adapter variant 8). */
    fun handleWebError(message: String) {
        PaymentCallbackAdapter(this, 8).invoke(message)
    }

    /** Ends the flow with [result]. */
    fun handleResult(result: PurchaseResult) {
        // The navigator is fetched from the session holder at call time, so the result goes to the
        // sheet host current at that moment.
        container.sessionHolder.value.navigator.finish(result, false)
    }

    /** Ends the flow with the failure [error]. */
    fun handleError(error: Throwable) {
        handleResult(ResultParser.failure(error))
    }

    /**
     * The session is stored: the login page goes, and the screen that asked for it opens anew
     * (as after a passed captcha), so its purchase is made with the new session.
     */
    fun returnToPurchase() {
        val navigator = container.sessionHolder.value.navigator
        // With no fragment manager there is no sheet to return to: the stored session stays, but
        // no screen opens.
        val manager = navigator.fragmentManager() ?: return
        // popBackStack is asynchronous, so the lookup below still sees the fragments as they were
        // before this pop.
        manager.popBackStack()
        // Looks the subscription update screen up with its simple class name as the tag; a screen
        // added under any other tag is not found, and a purchase creation screen opens instead.
        if (manager.findFragmentByTag(SubscriptionUpdateFragment::class.java.simpleName) != null) {
            val fragment = SubscriptionUpdateFragment()
            navigator.show(fragment, PaymentSheetTransaction(fragment))
        } else {
            val fragment = PurchaseCreationFragment()
            navigator.show(fragment, PayFragmentObserver(fragment, 2))
        }
    }

    override fun onCleared() {
        // Disposing first cancels the running requests before the model goes, so no request
        // callback acts on a cleared model.
        disposables.dispose()
        super.onCleared()
    }
}

/** Turns what the login page reports into the flow's result. */
object ResultParser {
    /** The page's error text [data] as a failed purchase. */
    fun parse(data: String): PurchaseResult =
        failure(RuStorePaymentException.RuStorePaymentCommonException(data))

    /** [error] as a failed purchase that knows nothing else. */
    fun failure(error: Throwable): PurchaseResult =
        PurchaseFailure(null, null, null, null, null, null, null, null, error)
}

/** Keeps the session the user logged in with, where the purchase flow reads it. */
class SessionStore(private val store: PaymentStore) {
    /** Makes [session] the current one. */
    fun set(session: PaymentTokenHolder) {
        store.logger.reference.set(session)
    }
}

/** The store the web login puts its session into. */
val SessionHolder3.sessionStore: SessionStore
    get() = SessionStore((ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).paymentStore.value)

/** The web login's session reader: ActionRunner (case 5 reads the web session JSON). */
typealias SessionFetchLambda = ActionRunner

/** A bound reference to a one-argument method that returns nothing: [invoke] gives Unit. */
class UnitFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val variant: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * The delegate is built from the same arguments, so it calls the same method on the same
     * receiver.
     */
    private val delegate = CallableReference(arity, receiver, owner, name, signature, flags, variant)

    override fun invoke(p: Any?): Any? {
        // The delegate's return value is dropped: callers receive Unit whatever the bound method
        // returns.
        delegate.invoke(p)
        return Unit
    }
}

/** A bound reference to a one-argument method that returns a value. */
typealias ValueFunctionReference = CallableReference

/** The web login's one-argument steps; variant 23: the session is stored, back to the purchase. */
class ReceiverLambda(private val target: Any, private val variant: Int) : (Any?) -> Any? {
    /**
     * Any variant other than 23 throws IllegalArgumentException when the lambda is invoked, not
     * when it is built.
     */
    override fun invoke(p: Any?): Any? = when (variant) {
        // Yields the Unit that returnToPurchase returns, so this step produces no value.
        23 -> (target as SessionManager).returnToPurchase()
        else -> throw IllegalArgumentException("ReceiverLambda variant $variant")
    }
}
