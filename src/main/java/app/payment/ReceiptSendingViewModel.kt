/*
 * Checks the typed receipt address, sends the receipt over the network and moves the screen
 * through input, pending and failed states held in one replaying subject. The fragment's listeners
 * call sendReceipt or retry. send records the address, runs the request off the main thread and,
 * on success, stacks the receipt-sent screen through the host. The factory producer picks the
 * purchase before building the model: the fragment's argument first, else the sheet's current
 * selection.
 */
package app.payment

import android.util.Patterns
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The receipt e-mail screen's model ([ReceiptSendingFragment]): checks the e-mail typed
 * in, sends the receipt of [purchaseId] to it through [repository]
 * (`v1/monetization/api/receipt/send`) and, once sent, opens the receipt-sent screen
 * ([ReceiptSendingFragment2], argument `"emailValue"`) in the sheet of [host]. [uiState] is what
 * ResultDispatchLambda case 20 draws: the input with its error, the sending, or the failure.
 */
class ReceiptSendingViewModel(
    private val purchaseId: PurchaseId?,
    private val repository: ReceiptRepository,
    private val host: FragmentHost,
) : ViewModel() {

    /**
     * Starts with an empty, error-free form, so the first subscriber draws a blank input.
     */
    private val state = BehaviorSubject.createDefault<EmailValidationContent>(EmailValidationInput(null, null))
    private val disposables = CompositeDisposable()

    /** The e-mail of the last send, kept for [retry]. */
    private var lastEmail: AppUserEmail? = null

    /** The screen state, replayed to each new subscriber (a recreated view). */
    val uiState: Observable<EmailValidationContent> = state.hide()

    /** Send pressed: an empty or malformed address is shown back with its error, else it is sent. */
    fun sendReceipt(text: String) {
        val typed = text.trim()
        val error = when {
            typed.isEmpty() -> EmailValidationError.EMPTY
            !Patterns.EMAIL_ADDRESS.matcher(typed).matches() -> EmailValidationError.WRONG
            else -> null
        }
        val email = if (typed.isEmpty()) null else AppUserEmail(typed)
        if (error != null || email == null) {
            state.onNext(EmailValidationInput(email, error))
            return
        }
        send(email)
    }

    /** Retry after a failed send: the same address again. */
    fun retry() {
        val email = lastEmail
        // With no earlier send there is no address to reuse, so the form is reset instead.
        if (email != null) send(email) else state.onNext(EmailValidationInput(null, null))
    }

    private fun send(email: AppUserEmail) {
        // Stored before the purchase check, so a retry after either kind of failure reuses this
        // address.
        lastEmail = email
        val id = purchaseId
        if (id == null) {
            // No purchase in the sheet: there is nothing to send a receipt for.
            state.onNext(EmailValidationFailed)
            return
        }
        // The sending state is pushed before the request starts.
        state.onNext(EmailValidationPending)
        disposables.add(
            repository.sendReceipt(id, email)
                .subscribeOn(PurchaseSchedulers.io())
                .observeOn(PurchaseSchedulers.main())
                .subscribe({ openReceiptSent(email) }, { state.onNext(EmailValidationFailed) })
        )
    }

    private fun openReceiptSent(email: AppUserEmail) {
        // The form goes back to the sent address without an error, so returning to this screen
        // shows it rather than the sending state.
        state.onNext(EmailValidationInput(email, null))
        val fragment: Fragment = ReceiptSendingFragment2()
        fragment.arguments = bundleOf("emailValue" to email.value)
        host.show(fragment, PayActionLambda(3, host, fragment))
    }

    override fun onCleared() {
        // Disposing drops any request still in flight, so no state change or screen opening
        // follows a cleared model.
        disposables.dispose()
        super.onCleared()
    }
}

/**
 * The receipt e-mail screen's factory producer: the model is built over the started container,
 * for the purchase of the result screen that opened it (argument `"purchaseId"`), else the
 * purchase the sheet is paying for.
 */
class ReceiptViewModelFactoryProducer(private val fragment: ReceiptSendingFragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
            // as? yields null both when the argument is absent and when it holds another type. The
            // fallback may also be null, and then every send ends in the failed state.
            val purchaseId = fragment.arguments?.getSerializable("purchaseId") as? PurchaseId
            return ReceiptSendingViewModel(
                purchaseId ?: registry.paymentStateHolder.value.state.selection.current?.purchaseId,
                registry.receiptRepository.value,
                registry.fragmentHost.value,
            ) as T
        }
    }
}
