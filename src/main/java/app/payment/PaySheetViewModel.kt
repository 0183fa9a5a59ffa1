/*
 * Holds the pay sheet's screen state and turns the user's choices into payments or navigation. At
 * construction it takes its dependencies from the service registry. It then shows the subscription
 * purchase held by the purchase-type controller, or finishes with a failure when there is none,
 * and follows selected-method changes on the main thread. selectPaymentMethod rebuilds the
 * PaySheetContent state with one method marked. proceedPayment reads that state, tracks the event,
 * and then either pays through a use case after resetting the state to Initial or hands off to the
 * navigator. Errors go through handleProductPurchaseError, and onCleared disposes every
 * subscription the view model kept.
 */
package app.payment

import analytics.AnalyticsParams
import androidx.lifecycle.ViewModel
import app.events.Dispatcher
import crash.CrashReporter
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.internal.purchase.domain.UnauthorizedSubscriptionPurchaseException
import ru.rustore.sdk.pay.model.RuStorePaymentException
import app.deferred.DeferredValue
import types.ProductTypeValues

/**
 * Payment sheet screen state. Dependencies come from the shared container, and the state starts as
 * Initial until content is published.
 */
class PaySheetViewModel : ViewModel() {

    val selectedMethodHolder: SelectedPaymentMethodHolder
    val newCardPaymentUseCase: NewCardPaymentUseCase
    val paymentInteractor: PaymentInteractor
    val purchaseTypeController: PurchaseTypeController
    val stateListenerBinder: StateListenerBinder
    val analytics: PaymentAnalytics
    val sessionHolder: SessionHolder
    val errorLogger: CrashReporterHolder

    /**
     * Holds the current state, starting at Initial; proceedPayment and selectPaymentMethod read it
     * synchronously through current, while observers get it through stateStore.
     */
    val stateHolder = DeferredValue(Initial)
    val stateStore = Dispatcher(stateHolder, 15)
    /**
     * Every entry is disposed in onCleared through a cast to Disposable: the showSubscription
     * result and each payment subscription made in proceedPayment.
     */
    val activeJobs = ArrayList<Any>()

    /**
     * The subscription to selected-method changes, made at the end of init and disposed first in
     * onCleared.
     */
    var purchaseJob: Disposable? = null

    /** The purchase whose payment page (phone or new card) was opened last (ResultHandler). */
    val purchaseIdState = java.util.concurrent.atomic.AtomicReference<ru.rustore.sdk.pay.model.PurchaseId?>()

    /** How that purchase is paid: LinkPaymentStage or FormPaymentStage. */
    val stageState = java.util.concurrent.atomic.AtomicReference<Transformer?>()

    /** The screen's states, the current one first. */
    val state: Observable<Any>
        get() = stateStore.toObservable()

    init {
        // Every dependency below is read from this registry and cast, so a holder of another type
        // throws ClassCastException while the view model is being built.
        val container = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        selectedMethodHolder = container.selectedPaymentMethodHolder.value as SelectedPaymentMethodHolder
        newCardPaymentUseCase = container.newCardPaymentUseCase.value as NewCardPaymentUseCase
        paymentInteractor = container.paymentInteractor.value as PaymentInteractor
        purchaseTypeController = container.purchaseTypeController.value as PurchaseTypeController
        stateListenerBinder = container.stateListenerBinder.value as StateListenerBinder
        analytics = container.adsUseCase.value as PaymentAnalytics
        sessionHolder = container.sessionHolder.value as SessionHolder
        errorLogger = container.crashReporterHolder.value as CrashReporterHolder

        // The subscription purchase whose payment method changes: the purchase the pay sheet's
        // purchase state holds (PurchaseTypeController's DataSource), set before the sheet opens.
        val purchase = purchaseTypeController.stateHolder.selection.current
        if (purchase != null) {
            // The job that showSubscription returns is kept so that onCleared disposes it when the
            // screen goes away.
            activeJobs.add(showSubscription(purchase))
        } else {
            // With no purchase, the error is reported and the sheet is finished. No content state
            // exists yet, so the default purchase is null and every purchase field of the failure
            // is null.
            val exception = RuStorePaymentException.RuStorePayInvalidActivePurchase("No active update subscription purchase found")
            CrashReporter.report(errorLogger.session, exception)
            handleProductPurchaseError(exception)
        }

        // Any earlier subscription is disposed before the new one replaces it, so only one
        // observer of method changes stays live.
        purchaseJob?.dispose()
        // Follows changes of the selected payment method.
        val selectedMethods = selectedMethodHolder.updates.hide()
        // Method changes are observed on the main thread, so the callback can update UI state
        // directly. The disposable is kept for onCleared.
        purchaseJob = selectedMethods.observeOn(PurchaseSchedulers.main())
            .subscribe { PaySheetViewModelCallback(this, 0).invoke(it) }
    }

    /**
     * Does nothing unless the state is PaySheetContent with a selected method. Analytics is
     * tracked before any payment starts or navigation happens.
     */
    fun proceedPayment() {
        // A tap before content loads, or while a payment runs (after the state was reset to
        // Initial), returns here without tracking or paying twice.
        val state = stateHolder.current as? PaySheetContent ?: return
        val method = state.selectedPaymentMethod ?: return
        val status = state.purchaseInfo
        // The purchase's type goes ProductType to code to ProductTypeValues, which
        // putPurchaseParams receives together with the invoice id.
        val productTypeIndex = PaymentAnalyticsMapper.productTypeIndex(status.productType)
        val params = buildMap<String, Any?> {
            putAll(analytics.paramsProvider.commonParams())
            AnalyticsParams.putPurchaseParams(this, ProductTypeValues.fromIndex(productTypeIndex), status.invoiceId)
            put("purchaseId", status.purchaseId.value)
            put("method_type", PaymentAnalyticsMapper.methodType(method))
            // Only an SBP binding adds selectedBankName; other methods send the common fields, the
            // ids and method_type.
            if (method is SbpBinding) {
                put("selectedBankName", method.bank.name)
            }
        }
        // The event is tracked before the when, so even the unsupported branch below records a
        // proceed event. track drops null values and sends the rest as text.
        analytics.tracker.track("PaySheetPaymentProceed", params)

        // Google Pay and card are paid here and report back through callbacks. Every other
        // supported method hands off to a navigator screen.
        when (method) {
            is GooglePayPaymentMethod -> {
                // The content state is replaced before paying. A failure goes to
                // handleProductPurchaseError; a success goes to callback 2.
                stateHolder.update(Initial)
                // The payment goes through newCardPaymentUseCase, using the purchase and invoice
                // ids captured from the content state before it was replaced.
                val disposable = newCardPaymentUseCase.pay(status.purchaseId, status.invoiceId)
                // Payment results are delivered on the main thread, not the caller's.
                val observed = disposable.observeOn(PurchaseSchedulers.main())
                // status is passed explicitly to the error handler because the state is already
                // Initial, so the default purchase argument would be null and the failure would
                // lose its ids.
                val observer = observed.subscribe({ PaySheetViewModelCallback(this, 2).invoke(it) }, { handleProductPurchaseError(it, status) })
                // Kept so onCleared can dispose it if the screen closes mid-payment.
                activeJobs.add(observer)
            }

            is BankMethod -> sessionHolder.navigator.openBankApp(method.value)

            is NoBinding -> sessionHolder.navigator.openNoBinding(status.purchaseId)

            is SbpBinding -> sessionHolder.navigator.openSbpBinding(method.bindingId, status.purchaseId)

            is SberPayMethod -> sessionHolder.navigator.openSberPay(status.purchaseId)

            is CardPaymentMethod -> {
                stateHolder.update(Initial)
                // This is the same flow as the Google Pay branch, but through paymentInteractor,
                // with callback 1 on success.
                val disposable = paymentInteractor.pay(status.purchaseId, status.invoiceId)
                val observed = disposable.observeOn(PurchaseSchedulers.main())
                val observer = observed.subscribe({ PaySheetViewModelCallback(this, 1).invoke(it) }, { handleProductPurchaseError(it, status) })
                activeJobs.add(observer)
            }

            is NoPurchaseMethod -> sessionHolder.navigator.openNoPurchaseMethod(status.purchaseId)

            is DefaultErrorMapper, is UnsupportedResult -> {
                // The state is still content here, so handleProductPurchaseError's default
                // purchase is this sheet's purchaseInfo.
                val exception = RuStorePaymentException.RuStorePaymentCommonException(
                    "Unsupported payment method: $method",
                )
                CrashReporter.report(errorLogger.session, exception)
                handleProductPurchaseError(exception)
            }
        }
    }

    /**
     * Ignored unless content is shown. The holder is updated and emits only when the method
     * actually changes. The state is rebuilt and analytics tracked even on reselecting the same
     * method.
     */
    fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        val state = stateHolder.current as? PaySheetContent ?: return
        // Methods are compared by equality, so selecting an equal method again neither writes the
        // holder nor emits, and the init subscriber is not called.
        if (selectedMethodHolder.selected != paymentMethod) {
            // The field is set before the emit, so anything that reacts to the update and reads
            // selected gets the new method.
            selectedMethodHolder.selected = paymentMethod
            selectedMethodHolder.updates.emit(paymentMethod)
        }
        // The selected flag is set by equality, so every item equal to paymentMethod is marked and
        // all others are cleared.
        val items = state.paymentMethodItems.map { item ->
            UiPaymentMethodItem(item.paymentMethod, item.paymentMethod == paymentMethod, item.enabled)
        }
        val status = state.purchaseInfo
        // The price label and caption carry over unchanged; only the items and the selected method
        // differ from the old state.
        val newState = PaySheetContent(status, items, paymentMethod, state.priceLabel, state.caption)
        stateHolder.update(newState)
        val productTypeIndex = PaymentAnalyticsMapper.productTypeIndex(status.productType)
        val params = buildMap<String, Any?> {
            putAll(analytics.paramsProvider.commonParams())
            AnalyticsParams.putPurchaseParams(this, ProductTypeValues.fromIndex(productTypeIndex), status.invoiceId)
            put("purchaseId", status.purchaseId.value)
            put("method_type", PaymentAnalyticsMapper.methodType(paymentMethod))
            if (paymentMethod is SbpBinding) {
                put("selectedBankName", paymentMethod.bank.name)
            }
        }
        // The event is tracked after the state update, with the same fields that proceedPayment
        // sends, under its own event name.
        analytics.tracker.track("PaySheetPaymentMethodSelect", params)
    }

    /** The method chosen in the list (an item or the method itself) becomes the active one. */
    fun setActivePaymentMethod(selected: Any) =
        selectPaymentMethod((selected as? PaymentMethodItem)?.paymentMethod as? PaymentMethod ?: selected as PaymentMethod)

    /**
     * An unauthorized subscription purchase opens authorization instead of finishing. Any other
     * error finishes the sheet with a failure, of [purchase] (by default the content state's). Its
     * fields are all null when there is none.
     */
    fun handleProductPurchaseError(
        throwable: Throwable,
        purchase: Purchase? = (stateHolder.current as? PaySheetContent)?.purchaseInfo,
    ) {
        // The default purchase argument is evaluated at call time, from whichever state is current
        // then.
        if (throwable is UnauthorizedSubscriptionPurchaseException) {
            sessionHolder.navigator.openAuthorization(throwable.authUrl)
            return
        }
        val state = purchase
        // Each purchase field is copied when a purchase is present; without one, the failure
        // carries only the throwable.
        val failure = PurchaseFailure(
            state?.orderId, state?.purchaseId, state?.productId,
            state?.invoiceId, state?.quantity, state?.purchaseType,
            state?.sandbox, state?.productType, throwable,
        )
        sessionHolder.navigator.finish(failure, false)
    }

    /**
     * Each activeJobs entry is cast to Disposable, so anything else added there throws here.
     */
    override fun onCleared() {
        // The method subscription is disposed first, then every entry of activeJobs in insertion
        // order, before the ViewModel's own cleanup.
        purchaseJob?.dispose()
        activeJobs.forEach { (it as Disposable).dispose() }
        super.onCleared()
    }
}
