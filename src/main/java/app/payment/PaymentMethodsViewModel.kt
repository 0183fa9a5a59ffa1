/*
 * Backs the full payment method list. On creation it reuses the payment extras the loader already
 * holds, or loads them, and on the main thread keeps only the methods the adapter can draw. Every
 * change goes through publish, which rebuilds the rows from methods, the pick and the white-label
 * flag and pushes a new MethodListState to storage. A tap changes only this screen's pick; the pay
 * button or the new-card row writes it into the shared selected-method holder and pops the back
 * stack. A load error goes to ErrorCallback case 0.
 */
package app.payment

import androidx.lifecycle.ViewModel
import app.reactive.schedulers.PurchaseSchedulers
import crash.CrashReporter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The full payment method list's view model (PaymentMethodsFragment). It loads the purchase's
 * payment extras, lists their methods with the purchase creation screen's current pick marked, keeps
 * the user's pick on this screen, and on the pay button (or the new-card row) hands the pick back to
 * the creation screen's selection and goes back to it.
 */
class PaymentMethodsViewModel(@JvmField val purchaseId: PurchaseId) : ViewModel() {

    /**
     * The dependencies are read from this container when they are used, not copied into fields.
     */
    private val container = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry

    /** What the screen's buttons reach: the router whose host goes back to the creation screen. */
    @JvmField
    val component = MethodListComponent(lazy { FragmentRouter(container.fragmentHost.value) })

    /** The screen's states, the current one first for every new subscriber. */
    val storage: BehaviorSubject<MethodListState> =
        BehaviorSubject.createDefault(MethodListState(emptyList(), null, true))

    /**
     * methods is what the rows are built from; newCard decides whether the new-card row is
     * appended after them.
     */
    private var methods: List<PaymentMethod> = emptyList()
    private var newCard = false
    /**
     * Kept so that onCleared can stop an extras load that is still running.
     */
    private var loading: Disposable? = null

    init {
        @Suppress("UNCHECKED_CAST")
        // The extras the sheet has loaded for the purchase; loading them again would reset the
        // sheet's pick to the backend's (the loader tells the screens its selection).
        val loader = container.purchaseLoader.value
        // A null state means the sheet has no extras yet, so they are loaded here instead.
        val known = loader.extrasRepository.repository.state.value as PaymentExtras?
        val extras = if (known != null) Single.just(known) else loader.loadPaymentExtras(purchaseId) as Single<PaymentExtras>
        loading = extras.observeOn(PurchaseSchedulers.main())
            .subscribe({ showMethods(it) }, { ErrorCallback(this, 0).invoke(it) })
    }

    /** The creation screen's pick stays marked when it is in the list; else the extras' own pick, else the first. */
    private fun showMethods(extras: PaymentExtras) {
        // Methods without a row in PaymentMethodsAdapter are dropped, so the list never holds an
        // item it cannot draw.
        methods = extras.paymentMethods.filter { PaymentMethodsAdapter.shows(it) }
        // Checked against the unfiltered methods: the new-card row appears only when
        // GooglePayPaymentMethod is offered.
        newCard = GooglePayPaymentMethod.INSTANCE in extras.paymentMethods
        val current = (container.selectedPaymentMethodHolder.value as SelectedPaymentMethodHolder).selected
        // For example, if the creation screen holds SberPayMethod and the extras offer it, it
        // stays marked. If that screen's pick is not offered, the extras' own pick is used when it
        // is offered. With neither, the first listed row is picked, or null when the list is
        // empty.
        val selected = (current as? PaymentMethod)?.takeIf { it in extras.paymentMethods }
            ?: extras.selectedPaymentMethod?.takeIf { it in extras.paymentMethods }
            ?: methods.firstOrNull()
        // The list is ready, so loading becomes false and taps are accepted from now on.
        publish(selected, false)
    }

    private fun publish(selected: PaymentMethod?, inProgress: Boolean) {
        // A missing token counts as white label switched off.
        val whiteLabel = (container.dataSource.value as DataSource).requestState.token?.whiteLabelEnabled ?: false
        // Sized for every method plus the possible new-card row.
        val items = ArrayList<SelectableMethod>(methods.size + 1)
        // The marker is decided by equality with selected, so a data class such as BankMethod
        // matches by value.
        methods.mapTo(items) { MethodWithSelection(it, it == selected, whiteLabel) }
        if (newCard) items.add(NewMethodItem)
        storage.onNext(MethodListState(items, selected, inProgress))
    }

    /** A row was tapped: it becomes this screen's pick (the creation screen learns it on pay). */
    fun selectPaymentMethod(method: PaymentMethod) {
        // Taps are ignored while the extras load, since loading starts as true, and also when
        // storage holds no value.
        if (storage.value?.loading != false) return
        publish(method, false)
    }

    /** The new-card row (ReceiverAction case 2): pay with a new card from the creation screen. */
    fun handle() = applySelection(GooglePayPaymentMethod.INSTANCE)

    /** One of the four pay buttons: the pick goes back to the creation screen. */
    fun onButtonClick() {
        // Nothing happens when nothing is picked, as with an empty method list.
        val selected = storage.value?.selected ?: return
        applySelection(selected)
    }

    /** As the creation screen's own pick: the holder emits only on a real change. Then back to that screen. */
    private fun applySelection(method: PaymentMethod) {
        val holder = container.selectedPaymentMethodHolder.value as SelectedPaymentMethodHolder
        // Writing only on a change keeps the creation screen from receiving the same method again.
        if (holder.selected != method) {
            holder.selected = method
            holder.updates.onNext(method)
        }
        goBack()
    }

    private fun goBack() {
        // A host without a fragment manager leaves this screen in place.
        component.fragmentRouter.value.host.fragmentManager()?.popBackStack()
    }

    override fun onCleared() {
        // Stops an extras load still in flight, so its callbacks cannot reach this cleared view
        // model.
        loading?.dispose()
        super.onCleared()
    }

    companion object {
        /** The extras could not be loaded: the error is reported and the creation screen shows again. */
        @JvmStatic
        fun handleError(owner: PaymentMethodsViewModel, error: Throwable) {
            CrashReporter.report((owner.container.crashReporterHolder.value as CrashReporterHolder).session, error)
            owner.goBack()
        }
    }
}

/** The dependencies the list screen's buttons reach (ClickHandler 0 pops the router host's back stack). */
class MethodListComponent(@JvmField val fragmentRouter: Lazy<FragmentRouter>)

/** One state of the full method list: its rows, this screen's pick and whether the extras still load. */
data class MethodListState(
    @JvmField val items: List<SelectableMethod>,
    @JvmField val selected: PaymentMethod?,
    @JvmField val loading: Boolean,
)
