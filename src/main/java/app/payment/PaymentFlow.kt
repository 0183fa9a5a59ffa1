/*
 * Drives the SBP bank-app picker. On construction it fetches the bank list on the IO scheduler,
 * maps the response and posts it on the main scheduler into a private state subject that starts at
 * LOADING. The screen observes bankAppsState, which hides LOADING and turns the rest into a list,
 * empty or error UI state, marking the last pick. A pick records the bank's package, re-emits the
 * loaded state so the mark moves, then hands the bank to PaymentCallbackAdapter variant 20.
 * Failures reach the crash reporter and set ERROR, and onCleared ends all subscriptions.
 */
package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The view model of the SBP bank-app screen ([BankAppsFragment]): it loads the bank apps that take
 * SBP payments from the backend ([BANK_APPS_PATH]) and, when the user picks one, creates the SBP
 * payment and opens that bank's app ([PaymentCallbackAdapter] variant 20, then [PayActionLambda]
 * case 0).
 */
class PaymentFlow(@JvmField val purchaseId: PurchaseId) : ViewModel() {

    /**
     * Every field below takes its dependency from this registry while the view model is being
     * constructed.
     */
    private val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry

    /** The crash reporter SDK errors of this screen go to. */
    @JvmField
    val errorReporter: CrashReporterHolder = registry.crashReporterHolder.value

    /** Subscriptions that end with this view model. */
    @JvmField
    val disposables = CompositeDisposable()

    /** Whether the payment is being created (PaymentCallbackAdapter variant 20). */
    @JvmField
    val screenState: BehaviorSubject<ScreenState> = BehaviorSubject.createDefault(ScreenState.IDLE)

    /** The container parts the SBP payment is created with. */
    @JvmField
    val interactor = SbpPaymentInteractor(registry)

    @JvmField
    val analytics: PaymentAnalytics = registry.adsUseCase.value

    /** The payment method code of the analytics events: SBP. */
    @JvmField
    val paymentType = 2

    @JvmField
    val purchaseCache: ActivePurchaseRepository = registry.activePurchaseRepository.value

    /** Keeps the pending payment that the return from the bank app reopens the sheet for. */
    @JvmField
    val deeplinkHandler: core.PendingPayment = registry.resultHolder.value.result

    @JvmField
    val eventBus: StateWrapper = registry.stateWrapper.value

    /**
     * Opens bank apps from the registry's context and shares deeplinkHandler with this view model,
     * so both work on the same pending payment.
     */
    @JvmField
    val bankAppLauncher = BankAppLauncher(BankAppHost(registry.contextHolder.value.context, deeplinkHandler))

    /**
     * Starting at LOADING means bankAppsState emits nothing until the first load result. As a
     * BehaviorSubject it keeps the last state for late subscribers and for the re-emit in
     * selectBank.
     */
    private val state = BehaviorSubject.createDefault<BankAppsState>(BankAppsStatus.LOADING)

    /** The package of the bank the user picked last, or null before a pick. */
    private var selectedBank: PackageName? = null

    /** The screen's states: the bank list, an empty list, or a failed load (no state while loading). */
    val bankAppsState: Observable<BankAppsUiState>
        get() = state.filter { it != BankAppsStatus.LOADING }.map { toUiState(it) }

    init {
        val factory = registry.paymentRequestFactory.value
        // The request is built inside fromCallable so that building and sending both run on the IO
        // scheduler. The response passes through ResponseMapper 7 and then 10, and the resulting
        // items are cast to BankApp before the list is posted on the main scheduler.
        val load = Single.fromCallable { GetRequest(BANK_APPS_PATH, emptyMap()) }
            .subscribeOn(PurchaseSchedulers.io())
            .flatMap { factory.createRequest(it) as Single<Any> }
            .map { ResponseMapper(10).invoke(ResponseMapper(7).invoke(it)) as List<*> }
            .observeOn(PurchaseSchedulers.main())
            .subscribe(
                { banks -> state.onNext(BankAppsLoaded(ArrayList(banks.map { it as BankApp }))) },
                { error -> fail(error) },
            )
        // Added to disposables so that onCleared stops a load still in flight, and no state is
        // pushed afterwards.
        disposables.add(load)
    }

    /** The user picked [bank]: creates the SBP payment and opens the bank's app with it. */
    fun selectBank(bank: BankApp) {
        // Stored before the re-emit below, so that toUiState already marks this bank.
        selectedBank = bank.packageName
        (state.value as? BankAppsLoaded)?.let { state.onNext(it) }
        PaymentCallbackAdapter(this, 20).invoke(bank)
    }

    /** The invoice of the purchase the sheet is open for, or null while it is not known. */
    fun currentInvoiceId(): ru.rustore.sdk.pay.model.InvoiceId? =
        registry.paymentStateHolder.value.state.selection.current?.invoiceId

    /** The payment failed with [error]: it is reported and the screen closes. */
    fun fail(error: Throwable) {
        // The error is reported first; ERROR is then pushed, and the screen receives it as
        // ErrorBankAppsUiMarker.
        crash.CrashReporter.report(errorReporter.session, error)
        state.onNext(BankAppsStatus.ERROR)
    }

    /** [selectBank] under the name the screen calls. */
    fun selectBankApp(bank: BankApp) = selectBank(bank)

    /**
     * LOADING is filtered out before this point and is listed only so the when covers every state.
     * For example, three loaded banks after picking the second give BankAppsUiMarker(those three,
     * the second's package), while a loaded empty list gives EmptyBankAppsUiMarker.
     */
    private fun toUiState(state: BankAppsState): BankAppsUiState = when (state) {
        BankAppsStatus.LOADING, BankAppsStatus.ERROR -> ErrorBankAppsUiMarker
        is BankAppsLoaded ->
            if (state.bankApps.isEmpty()) EmptyBankAppsUiMarker
            else BankAppsUiMarker(state.bankApps, selectedBank)
    }

    override fun onCleared() {
        // Ends the bank-list load if it is still running.
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        /** The backend path of the bank apps that take SBP payments (chosen; the stand-in serves it). */
        const val BANK_APPS_PATH = "api/v1/sbp/bank-apps"
    }
}

/** Builds the [PaymentFlow] of the purchase the screen was opened for. */
class PaymentFlowFactory(private val purchaseId: PurchaseId) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and a PaymentFlow is always built. Because the cast to T is unchecked,
     * a request for another type fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentFlow(purchaseId) as T
}

/** The names the bank-app screen's callers use for [PaymentFlow]. */
typealias BankAppsViewModel = PaymentFlow
typealias SbpPaymentViewModel = PaymentFlow
typealias SbpPayViewModel = PaymentFlow

/** The load state of the bank list ([ResultDispatchLambda] case 22). */
sealed interface BankAppsState

/**
 * LOADING and ERROR carry no data, so they are enum constants; only BankAppsLoaded carries banks.
 */
enum class BankAppsStatus : BankAppsState { LOADING, ERROR }

data class BankAppsLoaded(val bankApps: ArrayList<BankApp>) : BankAppsState

/** What [BankAppsFragment] shows: the list with the picked bank, an empty list, or an error. */
sealed interface BankAppsUiState

object EmptyBankAppsUiMarker : BankAppsUiState

object ErrorBankAppsUiMarker : BankAppsUiState

/**
 * selectedBankId stays null until the user picks a bank, so no row is marked before then.
 */
data class BankAppsUiMarker(val bankApps: List<BankApp>, val selectedBankId: PackageName?) : BankAppsUiState

/** The fragment result the bank-app screen sets when it closes: [BankAppsAppliedKey] says whether a bank was applied. */
const val BankAppsResultKey = "sdk_pay_bank_apps_result"
const val BankAppsAppliedKey = "sdk_pay_bank_apps_applied"
