/*
 * Drives the purchase sheet for one active purchase. At construction it reads the active purchase,
 * creates it on the backend through the product or subscription request chain, and turns the
 * answer into a screen state emitted on stateEmitter. It also observes three registry streams on
 * the main thread. User actions (pay, method choice, coupons, bonuses, login, conditions) read the
 * latest stateEmitter value, branch on application, product or subscription state, then emit a
 * copied state, call the router or start a payment. Failures end the flow with a PurchaseFailure
 * built from whatever ids the current state holds. Every subscription is kept in subscriptions and
 * disposed in onCleared.
 */
package app.payment

import analytics.PurchaseKindNames
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.reactive.schedulers.PurchaseSchedulers
import extensions.putInvoiceParams
import crash.CrashReporter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.internal.purchase.domain.UnauthorizedSubscriptionPurchaseException
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Dependencies are lazy values of the registry and are cast at each use, so a registry entry of
 * another type fails with ClassCastException at the call that reads it, not at construction.
 */
class PurchaseCreationViewModel : ViewModel() {

    companion object {
        // Consent states that keep PSP payment methods out of the list
        @JvmField
        val deniedStatuses: Set<ConsentStatus> = setOf(ConsentStatus.DENIED, ConsentStatus.NOT_REQUESTED)

        /**
         * Builds a new list in the same order, with one item per input item, and copies method and
         * availability unchanged. An item is marked only when its method equals selected. For
         * example, [A marked, B, C] with selected B gives [A, B marked, C]. A null selected
         * normally leaves every item unmarked. The input list is never modified.
         */
        @JvmStatic
        fun selectPaymentMethod(list: List<PaymentMethodItem>, selected: PaymentMethod?): ArrayList<PaymentMethodItem> {
            // Pre-sized to the input size, because exactly one item is added per input item.
            val result = ArrayList<PaymentMethodItem>(list.size)
            for (item in list) {
                val isSelected = item.method == selected
                result.add(PaymentMethodItem(item.method, isSelected, item.isAvailable))
            }
            return result
        }

        /**
         * Ends the flow with a failure that can carry only purchase id, invoice id and purchase
         * type. Order, product, quantity, sandbox and product type are always null here. In any
         * state other than ApplicationPurchaseState, those three ids are null too. The false
         * passed to finishWithResult matches handleProductPurchaseError.
         */
        @JvmStatic
        fun handleApplicationPurchaseError(viewModel: PurchaseCreationViewModel, e: Throwable) {
            // Read at failure time, so the ids come from the most recently emitted state, not from
            // the state that existed when the request started.
            val state = viewModel.stateEmitter.value
            val applicationState = if (state is ApplicationPurchaseState) state else null
            val purchase = applicationState?.purchase
            val purchaseId: PurchaseId? = purchase?.purchaseId
            val invoiceId: InvoiceId? = purchase?.invoiceId
            val purchaseType: PurchaseType? = purchase?.purchaseType
            // The positional order matches the constructor call in handleProductPurchaseError:
            // order, purchase, product, invoice, quantity, purchase type, sandbox, product type,
            // error.
            val failure = PurchaseFailure(null, purchaseId, null, invoiceId, null, purchaseType, null, null, e)
            val router = viewModel.di.router.value as PurchaseRouter
            router.navigator.finishWithResult(failure, false)
        }
    }

    /**
     * The registry is fetched once, while the ViewModel is constructed, and cast to
     * ServiceRegistry. Every later dependency lookup goes through its lazy values, so nothing is
     * resolved before it is first used.
     */
    val di = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry

    // Read as a Boolean wherever bonuses are taken into account
    val bonusesEnabled: Lazy<Any?> = lazy(PurchaseCallbackLambda(this, 0))

    /**
     * Holds every subscription made by this ViewModel. onCleared disposes all of them.
     */
    val subscriptions = ArrayList<Disposable>()

    /**
     * Starts as LoadingState.INSTANCE, so value is never null, and the screen gets a state
     * immediately on subscribing. The many `as PaymentMarker` casts below rely on every emitted
     * value being a PaymentMarker.
     */
    val stateEmitter = BehaviorSubject.createDefault<Any>(LoadingState.INSTANCE)

    /**
     * hide() gives the screen a plain Observable, so only this class can push states into the
     * subject.
     */
    val screenState = stateEmitter.hide()

    /**
     * A PublishSubject keeps nothing, so a command sent while no screen is subscribed is lost.
     * This differs from stateEmitter, which replays the last state.
     */
    val commandSubject = PublishSubject.create<Any>()

    /**
     * Hidden for the same reason as screenState.
     */
    val commands = commandSubject.hide()

    // The screen and its helpers (PurchaseClickListener, PaymentEventHandler, ActionClosure,
    // PurchaseCallbackLambda, PayActionLambda) reach the view model under these names.

    /** The container the view model takes its dependencies from. */
    val dependencies: ServiceRegistry
        get() = di

    /** Failed or locked coupon and bonuses changes; the screen shows them as messages. */
    val scheduler = CouponBonusEvents()

    /** The screen's stream of [scheduler]'s events. */
    val requestQueue: Observable<DiscountChangeFailure>
        get() = scheduler.events

    /** The screen state ([stateEmitter]) and one-off commands ([commandSubject]). */
    val purchaseState = PurchaseStateStore(stateEmitter, commandSubject)

    /** A purchase button was tapped: pays with the selected method. */
    fun handlePaymentMethodAction() = onPayClick()

    /** The account row was tapped: opens the store's login page. */
    fun openAuthUrl() = onAuthorizeClick()

    /** Opens the payment conditions that apply to the selected method. */
    fun openOfferDocument() = openPaymentConditions()

    /** A row of the method list was tapped; rows that are not a payment method are ignored. */
    fun setActivePaymentMethod(method: Any) {
        // The parameter is Any because the list also holds rows of other kinds. Those rows fall
        // through silently.
        if (method is PaymentMethod) onPaymentMethodSelected(method)
    }

    /** An application purchase failed: the flow ends with the failure. */
    fun publishError(error: Throwable) = handleApplicationPurchaseError(this, error)

    /** The same, as the purchase button's failure callback names it. */
    fun handleApplicationPurchaseError(error: Throwable) = handleApplicationPurchaseError(this, error)

    /**
     * The payment extras of the stored [purchase] arrived before the screen showed it: the sheet
     * shows the purchase with them (its discounts come with the next discount answer).
     */
    fun applyPurchaseState(extras: PaymentExtras, purchase: Purchase, authorized: Boolean) {
        // Options are null here. mapBonusesState therefore returns BonusesHidden, a product price
        // falls back to the amount label, and coupons are mapped from null until a discount answer
        // arrives.
        val data = PurchaseContentData(extras.paymentMethods, extras.selectedPaymentMethod, extras.pspConsentStatus, null)
        // authorized is passed as showPurchaseContent's third argument, which the built state
        // stores negated.
        showPurchaseContent(data, purchase, authorized)
    }

    /** The bonuses cell's state for the discounts of [event]. */
    fun mapPaymentMethod(event: EventMarker): PaymentListener = mapBonusesState(event)

    /**
     * The purchase is created and its payment extras loaded: the sheet shows them, for a user
     * authorized by the store app's or a web session (as PaymentEventHandler 5 tells it).
     */
    fun proceedSuccessProductPurchase(content: ProductsContent) {
        // The session is read at the moment the content arrives. Any session type other than
        // AuthorizedSession or WebSession counts as not authorized.
        val session = di.currentUserSource.value.repository.authorizationState.reference.get()
        showPurchaseContent(content.state, content.purchase, session is AuthorizedSession || session is WebSession)
        val shown = stateEmitter.value
        // A second emission: subscribers first see the freshly built state, then a copy with
        // inProgress set. A subscription state is left as built even when the content is in
        // progress.
        if (content.inProgress && shown is ProductPurchaseState) stateEmitter.onNext(shown.copy(inProgress = true))
    }

    /** A product or subscription purchase failed. */
    fun handlePurchaseError(error: Throwable) = handleProductPurchaseError(error)

    /**
     * The discounts changed the purchase's price (state and stored purchase both updated): the
     * shown state is emitted again, so the sheet renders it with the stored purchase's new price.
     */
    fun updatePaymentSheet() {
        // Re-emits the same object. A BehaviorSubject does not suppress repeats, so the sheet
        // redraws even though no field of the state changed.
        stateEmitter.value?.let { stateEmitter.onNext(it) }
    }

    /**
     * A coupon of the list was tapped: a chosen coupon is removed, another one is applied. While
     * the purchase is locked nothing is requested and the locked message is shown. The new
     * prices arrive on the payment events stream.
     */
    fun changeCouponStatus(coupon: CouponUiModel) {
        val state = purchaseState.value
        // Removal is handed entirely to PaymentActionHandler with three callbacks. The lock check
        // below applies only to applying a coupon.
        if (coupon.selected) {
            dependencies.paymentActionHandler.value.handleAction(
                state, PaymentEventHandler(this, 8), PaymentEventHandler(this, 9), PaymentEventHandler(this, 10)
            )
            return
        }
        // Returns null for LoadingState and other states, so a tap before content is shown does
        // nothing.
        val target = discountTarget(state) ?: return
        // Either lock blocks the request. A subscription content target is never in progress, so
        // for it only the coupon lock counts.
        if (PaymentActionHandler.isLocked(target.coupons) || target.inProgress) {
            scheduler.onCouponBonus(CouponSelectLocked)
            return
        }
        // Only the tapped coupon's id is sent, so it replaces any chosen one. The current bonuses
        // state goes along unchanged.
        requestDiscounts(
            PurchaseRequestFactory.create(target.purchaseId, listOf(coupon.id), target.bonuses),
            DefaultReporter.instance
        )
    }

    /**
     * The bonuses switch changed: bonuses are spent on the purchase ([enabled]) or not. The
     * chosen coupon stays; the new prices arrive on the payment events stream.
     */
    fun changeBonusesStatus(enabled: Boolean) {
        // As with coupons, nothing happens while no purchase state is loaded.
        val target = discountTarget(purchaseState.value) ?: return
        val bonuses = target.bonuses
        // Flips between the two bonuses states and carries totalCount, availableWithdrawalCount
        // and accumulateAmount over unchanged. For example, SuccessResult(500, 300, 20) with
        // enabled false becomes AccumulateEnabled(500, 300, 20). Any other bonuses type returns at
        // once, because no request can express it.
        val wanted: BonusesState = when {
            bonuses is SuccessResult && !enabled ->
                AccumulateEnabled(bonuses.totalCount, bonuses.availableWithdrawalCount, bonuses.accumulateAmount)
            bonuses is AccumulateEnabled && enabled ->
                SuccessResult(bonuses.totalCount, bonuses.availableWithdrawalCount, bonuses.accumulateAmount)
            // Already as asked (the switch was set from the state), or bonuses cannot change.
            else -> return
        }
        // Checked after the no-op test, so a switch that already matches never shows a message.
        // Turning bonuses on while in progress gets NoAction, and turning them off gets
        // BonusUnselectLocked.
        if (target.inProgress) {
            scheduler.onCouponBonus(if (enabled) NoAction else BonusUnselectLocked)
            return
        }
        // The chosen coupon is kept only when coupons is a CouponSelection. Otherwise the request
        // carries no coupon ids.
        val couponIds = (target.coupons as? CouponSelection)?.let { listOf(it.selectedCoupon.id) } ?: emptyList()
        // The failure message depends on the direction the switch moved.
        requestDiscounts(
            PurchaseRequestFactory.create(target.purchaseId, couponIds, wanted),
            if (enabled) BonusSelectionError else BonusUnselectError
        )
    }

    /**
     * Collects the four values both discount actions need, because the three state types name
     * their purchase differently.
     */
    private class DiscountTarget(
        val purchaseId: PurchaseId,
        val coupons: CouponSelectionState,
        val bonuses: PaymentListener,
        val inProgress: Boolean,
    )

    /**
     * SubscriptionPurchaseContent takes its id from productPurchase and is always treated as not
     * in progress.
     */
    private fun discountTarget(state: PaymentMarker): DiscountTarget? = when (state) {
        is ApplicationPurchaseState ->
            DiscountTarget(state.purchase.purchaseId, state.couponState, state.bonusesState, state.inProgress)
        is ProductPurchaseState ->
            DiscountTarget(state.purchase.purchaseId, state.couponState, state.bonusesState, state.inProgress)
        is SubscriptionPurchaseContent ->
            DiscountTarget(state.productPurchase.purchaseId, state.couponState, state.bonusesState, false)
        else -> null
    }

    // The same request chain PaymentActionHandler runs to remove a coupon: the request is
    // prepared by the screen holder and sent; a failure shows [failure].
    private fun requestDiscounts(request: PurchaseRequest, failure: DiscountChangeFailure) {
        // The screen holder is read once per request, at the time of the tap.
        val screen = dependencies.paymentActionHandler.value.repository
        // fromCallable defers preparation until subscribe. Without subscribeOn, that work runs on
        // the thread that calls this method. The `!!` turns a null preparation result into a
        // NullPointerException, which reaches the error callback and shows the failure.
        val sent = Single.fromCallable { PaymentStepLambda(1, screen, request).invoke()!! }
            .flatMap { PayActionLambda(4, screen, request).invoke(it) as Single<*> }
            .observeOn(PurchaseSchedulers.main())
        // Success is ignored because new prices come from the payment events stream. The
        // disposable is kept so onCleared can stop a request still in flight.
        subscriptions.add(sent.subscribe({}, { scheduler.onCouponBonus(failure) }))
    }

    /**
     * Creation is wired first and the three streams after it. The order of the streams does not
     * matter, since all callbacks are posted to main.
     */
    init {
        // The active purchase is read once at creation. Later changes to the store are not picked
        // up here.
        val activePurchase = (di.activePurchaseRepository.value as ActivePurchaseRepository).store.holder.current as ActivePurchase?
        if (activePurchase != null) {
            // The params and kind of the stored purchase drive which request chain is built below.
            val params: ProductPurchaseParams = activePurchase.params
            val kind = activePurchase.kind
            // Creates the purchase on the backend before the pay sheet content is shown
            val creation = when (kind) {
                is PurchaseTypeMarker -> {
                    val orderRequestFactory = di.productRequestFactory.value as ProductRequestFactory
                    // First read of bonusesEnabled. The lazy runs here, and its value must be a
                    // Boolean or the cast throws.
                    val withBonuses = bonusesEnabled.value as Boolean
                    val api = orderRequestFactory.api
                    val client = api.client as NetworkClient
                    // The request object is built lazily inside fromCallable. The `!!` turns a
                    // null build result into an error of the chain, not a crash of init.
                    val request = Single.fromCallable { ProductCreationRequest(client, params, kind, withBonuses).invoke()!! }
                    val io = PurchaseSchedulers.io()
                    // subscribeOn(io) moves building the request and calling the connection off
                    // the main thread.
                    val subscribed = request.subscribeOn(io)
                    // Bound to client.connection, so invoking it calls that connection's
                    // createRequest with the prepared request. The descriptor and numbers are
                    // passed as they stand.
                    val createRequest = BoundFunctionReference(
                        1, client.connection, NetworkConnection::class.java, "createRequest",
                        "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                        0, 21,
                    )
                    // Each raw response is mapped by ProductResponseHandler, and a null result
                    // becomes a NullPointerException in the chain.
                    val response = subscribed.flatMap { createRequest.invoke(it) as Single<Any> }.map { ProductResponseHandler(api, 9).invoke(it)!! }
                    val firstStep = ProductRequestStep(orderRequestFactory, 0)
                    // Step 0 runs as a side effect on success without changing the value. Step 1
                    // then maps the value, again failing on null.
                    val checked = response.doOnSuccess { firstStep.invoke(it) }.map { ProductRequestStep(orderRequestFactory, 1).invoke(it)!! }
                    val secondStep = ProductRequestStep(orderRequestFactory, 2)
                    val handled = checked.doOnSuccess { secondStep.invoke(it) }
                    val thirdStep = ProductRequestStep(orderRequestFactory, 3)
                    // Step 3 sees any error from the stages above, then the error continues
                    // downstream to onError. The resulting Single is the value of this branch.
                    handled.doOnError { thirdStep.invoke(it) }
                }

                is PaidSubscriptionType -> {
                    // The subscription chain mirrors the product chain step for step, with
                    // subscription-specific helpers.
                    val subscriptionRequestFactory = di.subscriptionFlowHolder.value as PaymentFlowHolder
                    val withBonuses = bonusesEnabled.value as Boolean
                    val api = subscriptionRequestFactory.api
                    val client = api.client as NetworkClient
                    // Unlike the product request, the subscription request is built without the
                    // purchase kind.
                    val request = Single.fromCallable { SubscriptionCreationRequest(client, params, withBonuses).invoke()!! }
                    val io = PurchaseSchedulers.io()
                    val subscribed = request.subscribeOn(io)
                    val createRequest = BoundFunctionReference(
                        1, client.connection, NetworkConnection::class.java, "createRequest",
                        "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                        0, 5,
                    )
                    // Responses go through SubscriptionResponseHandler, with the same
                    // null-to-error rule as the product chain.
                    val response = subscribed.flatMap { createRequest.invoke(it) as Single<Any> }.map { SubscriptionResponseHandler(api, 2).invoke(it)!! }
                    val firstStep = SubscriptionRequestStep(subscriptionRequestFactory, 0)
                    val checked = response.doOnSuccess { firstStep.invoke(it) }.map { SubscriptionRequestStep(subscriptionRequestFactory, 1).invoke(it)!! }
                    val secondStep = SubscriptionRequestStep(subscriptionRequestFactory, 2)
                    val handled = checked.doOnSuccess { secondStep.invoke(it) }
                    val thirdStep = SubscriptionRequestStep(subscriptionRequestFactory, 3)
                    // Same order as the product chain: step 0 and step 2 as success side effects,
                    // step 1 as the map, step 3 on error.
                    handled.doOnError { thirdStep.invoke(it) }
                }

                else -> throw NoWhenBranchMatchedException()
            }
            // The creation result is delivered on the main thread, so the state emission in the
            // callbacks happens there. The observer goes into subscriptions so onCleared disposes
            // it if the ViewModel is cleared before a response arrives.
            val contentData = creation.flatMap { CapturingCallback(8, this, activePurchase).invoke(it) as Single<Any> }
            // Switching to main here means both callbacks below run on the main thread.
            val main = PurchaseSchedulers.main()
            val observed = contentData.observeOn(main)
            // Bound to this ViewModel's proceedSuccessProductPurchase, so every success of the
            // creation chain goes there. The descriptor and numbers are passed as they stand.
            val onSuccess = ViewModelFunctionReference(
                1, this, PurchaseCreationViewModel::class.java, "proceedSuccessProductPurchase",
                "proceedSuccessProductPurchase(Lru/rustore/sdk/pay/internal/presentation/viewmodel/purchase/creation/PurchaseCreationViewModel\$ContentStateProductData;)V",
                0, 28,
            )
            // Every error of the creation chain, including errors from the request steps, ends in
            // handleProductPurchaseError.
            val onError = BoundFunctionReference(
                1, this, PurchaseCreationViewModel::class.java, "handleProductPurchaseError",
                "handleProductPurchaseError(Ljava/lang/Throwable;)V", 0, 2,
            )
            // The lambdas forward to the references, so the reference objects stay alive as long
            // as the subscription does.
            val observer = observed.subscribe({ onSuccess.invoke(it) }, { onError.invoke(it) })
            subscriptions.add(observer)
        } else {
            // With no active purchase the state is still LoadingState, so the failure sent back
            // carries null for every id and only the exception.
            val exception = RuStorePaymentException.RuStorePayInvalidActivePurchase(
                "No active purchase found on purchase creation screen",
            )
            // The error is reported before the flow ends, so it is recorded even though the screen
            // is finished right after.
            val errorReporter = di.errorReporter.value as CrashReporterHolder
            CrashReporter.report(errorReporter.session, exception)
            // Ends the flow during construction, before any stream below is subscribed.
            handleProductPurchaseError(exception)
        }

        // All three streams are subscribed on the io scheduler and observed on main, so their
        // listeners run on the main thread. Only the payment events stream has an error callback.
        val paymentEvents = (di.paymentEventsHolder.value as PaymentEventsHolder).source.events.asObservable()
        // Next events go to handler 4 and errors to handler 3.
        subscriptions.add(
            paymentEvents.subscribeOn(PurchaseSchedulers.io()).observeOn(PurchaseSchedulers.main())
                .subscribe({ PaymentEventHandler(this, 4).invoke(it) }, { PaymentEventHandler(this, 3).invoke(it) }),
        )
        // The same updates subject is fed by onPaymentMethodSelected, so a selection made there
        // comes back here asynchronously, after the io and main hops.
        subscriptions.add(
            (di.selectedPaymentMethodHolder.value as SelectedPaymentMethodHolder).updates.hide()
                .subscribeOn(PurchaseSchedulers.io()).observeOn(PurchaseSchedulers.main())
                .subscribe { PaymentEventHandler(this, 6).invoke(it) },
        )
        // Events from the shared state holder reach handler 5 on the main thread.
        subscriptions.add(
            (di.stateHolder.value as StateHolder).state.events.hide()
                .subscribeOn(PurchaseSchedulers.io()).observeOn(PurchaseSchedulers.main())
                .subscribe { PaymentEventHandler(this, 5).invoke(it) },
        )
    }

    /**
     * Returns BonusesHidden when bonusesEnabled is false, when options is null, or when the
     * bonuses are NoBonuses.
     */
    fun mapBonusesState(options: PaymentOptions?): BonusVisibilityState {
        if (bonusesEnabled.value as Boolean) {
            di.bonusesStateMapper.value as BonusesStateMapper
            if (options != null) {
                val bonuses = options.bonuses
                // A withdrawable balance keeps its balance, amount and applied flag in the
                // matching controls.
                if (bonuses is BonusesWithdraw) {
                    return BonusesWithdrawControls(bonuses.balance, bonuses.amount, bonuses.applied)
                }
                // An order balance is mapped the same way into its own controls type.
                if (bonuses is BonusesOrder) {
                    return BonusesOrderControls(bonuses.balance, bonuses.amount, bonuses.applied)
                }
                if (bonuses is WithdrawLocked) {
                    val amount = bonuses.amount
                    // The mapping depends on the declaration order of the reason values, so
                    // reordering them changes which control is shown. Reasons 3 and 4 map the same
                    // way here and for LockedOther; 0 to 2 differ only in the first flag.
                    return when (bonuses.reason.ordinal) {
                        0 -> BonusesUnavailable(true, false, amount)
                        // For example, WithdrawLocked with reason ordinal 1 and amount 50 gives
                        // BonusesBelowMinimum(true, false, 50).
                        1 -> BonusesBelowMinimum(true, false, amount)
                        2 -> BonusesCancelled(true, false, amount)
                        3 -> BonusesNotEnough(amount)
                        4 -> BonusesExceedPrice(amount)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                if (bonuses is LockedOther) {
                    val amount = bonuses.amount
                    return when (bonuses.reason.ordinal) {
                        // For example, LockedOther with reason ordinal 1 and amount 50 gives
                        // BonusesBelowMinimum(false, false, 50). Only the first flag separates it
                        // from the withdraw-locked case.
                        0 -> BonusesUnavailable(false, false, amount)
                        1 -> BonusesBelowMinimum(false, false, amount)
                        2 -> BonusesCancelled(false, false, amount)
                        3 -> BonusesNotEnough(amount)
                        4 -> BonusesExceedPrice(amount)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // Any bonuses type not handled above throws. NoBonuses, null options and bonuses
                // switched off all end in BonusesHidden.
                if (bonuses !is NoBonuses) {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
        return BonusesHidden
    }

    /**
     * If there is no auth url, the error is reported and the flow ends through the product error
     * path.
     */
    fun onAuthorizeClick() {
        // The url is taken from the provider on each tap, and a null answer means authorization
        // cannot be opened.
        val url: Url? = di.authUrlProvider.value.consumeUrl()
        if (url != null) {
            val router = di.router.value as PurchaseRouter
            // Authorization opens without finishing the flow, so the sheet stays alive behind it.
            router.navigator.openAuthorization(url)
            return
        }
        val exception = RuStorePaymentException.RuStorePaymentCommonException(
            "Auth url is null on purchase creation screen",
        )
        val errorReporter = di.errorReporter.value as CrashReporterHolder
        CrashReporter.report(errorReporter.session, exception)
        // A missing url is treated as a product failure even on an application purchase, so the
        // ids sent depend on the current state.
        handleProductPurchaseError(exception)
    }

    fun onPaymentMethodSelected(a: PaymentMethod) {
        // Google Pay never becomes the selected method. It logs a click and opens the consent
        // sheet instead. In the application or loading state it returns without doing anything.
        if (a is GooglePayPaymentMethod) {
            // The cast throws for a value that is not a PaymentMarker. An unknown marker type
            // throws NoWhenBranchMatchedException.
            val stateVar = stateEmitter.value as PaymentMarker
            val t: Pair<Purchase, ConsentStatus> = when (stateVar) {
                is ProductPurchaseState -> Pair(stateVar.purchase, stateVar.consentStatus)
                is SubscriptionPurchaseState -> Pair(stateVar.purchase, stateVar.consentStatus)
                is ApplicationPurchaseState, is LoadingState -> return
                else -> throw NoWhenBranchMatchedException()
            }
            val data = t.first
            val consentStatus = t.second
            val analytics = di.paymentAnalytics.value as PaymentAnalytics
            // The product type is converted to a numeric code before it reaches the analytics
            // params.
            val productType = ProductTypeCodes.toCode(data.productType)
            val invoiceId: InvoiceId = data.invoiceId
            val purchaseId: PurchaseId = data.purchaseId
            // Common params go in first. purchaseId is put last, so it overrides any same key from
            // the common params.
            val params = buildMap {
                putAll(analytics.commonParams.get())
                putInvoiceParams(PurchaseKindNames.of(productType), invoiceId)
                put("purchaseId", purchaseId.value)
            }
            analytics.logger.logEvent("PaySheetPaymentPSPCardsClick", params)
            val router = di.router.value as PurchaseRouter
            val navigator = router.navigator
            val fragment: Fragment = PspCardsConsentFragment()
            // The consent sheet receives the current consent status and purchase id as fragment
            // arguments.
            fragment.arguments = bundleOf("consentStatus" to consentStatus, "purchaseId" to data.purchaseId)
            navigator.showBottomSheet(fragment, CapturingCallback(26, navigator, fragment))
            return
        }
        // The holder emits only on a real change, so reselecting the current method sends no
        // update. The screen state below is re-emitted either way.
        if ((di.selectedPaymentMethodHolder.value as SelectedPaymentMethodHolder).selected != a) {
            val holder = di.selectedPaymentMethodHolder.value as SelectedPaymentMethodHolder
            holder.selected = a
            holder.updates.onNext(a)
        }
        // Read after the holder update, but the holder does not change stateEmitter, so this is
        // still the state shown before the tap.
        val psp = stateEmitter.value as PaymentMarker
        if (psp is ApplicationPurchaseState) {
            // The list is rebuilt with selectPaymentMethod so exactly the chosen method is marked.
            // selectedMethod is stored beside it for onPayClick.
            stateEmitter.onNext(psp.copy(paymentMethods = selectPaymentMethod(psp.paymentMethods, a), selectedMethod = a))
            val analytics = di.paymentAnalytics.value as PaymentAnalytics
            val purchase = psp.purchase
            // The fixed code 3 stands in for the product type code in every application-state log
            // in this class.
            analytics.logPaymentMethodSelected(3, purchase.invoiceId, purchase.purchaseId, a)
        } else if (psp is ProductPurchaseState) {
            stateEmitter.onNext(psp.copy(paymentMethods = selectPaymentMethod(psp.paymentMethods, a), selectedMethod = a))
            val analytics = di.paymentAnalytics.value as PaymentAnalytics
            val productType = ProductTypeCodes.toCode(psp.purchase.productType)
            val purchase = psp.purchase
            analytics.logPaymentMethodSelected(productType, purchase.invoiceId, purchase.purchaseId, a)
        } else if (psp is SubscriptionPurchaseState) {
            stateEmitter.onNext(psp.copy(paymentMethods = selectPaymentMethod(psp.paymentMethods, a), selectedMethod = a))
            val analytics = di.paymentAnalytics.value as PaymentAnalytics
            val productType = ProductTypeCodes.toCode(psp.purchase.productType)
            val purchase = psp.purchase
            analytics.logPaymentMethodSelected(productType, purchase.invoiceId, purchase.purchaseId, a)
        } else if (psp == LoadingState.INSTANCE) {
            // Do nothing here
        }
    }

    /**
     * Bonuses are passed to the mappers as available only when the bonuses setting is enabled.
     * This is separate from bonusesEnabled, which only drives mapBonusesState.
     */
    fun showPurchaseContent(data: PurchaseContentData, info: Purchase, isReload: Boolean) {
        // Builds a complete product or subscription state from scratch, emits it, then logs. Any
        // earlier state, including an inProgress flag, is replaced.
        val selected = data.selectedMethod
        val consentStatus = data.consentStatus
        val methods = data.paymentMethods
        val options = data.options
        // An explicit selection wins; otherwise the first method is used. With an empty method
        // list the selection stays null, and onPayClick then does nothing.
        val selectedMethod = selected ?: methods.firstOrNull()
        // Read at each call, so a settings change shows up the next time content is shown.
        val bonusesAvailable = (di.bonusesSettings.value as BonusesSettings).source.config.isEnabled
        val acquiringType = info.acquiringType
        val item = info.item
        // The value 1 is the same value openPaymentConditions treats as PSP acquiring. The mapper
        // is told consent is missing only in that case and only when consent is DENIED or
        // NOT_REQUESTED.
        val pspConsentMissing = acquiringType == 1 && deniedStatuses.contains(consentStatus)
        // The item type decides the state type. Any other item throws
        // NoWhenBranchMatchedException.
        val state: PaymentMarker = when (item) {
            is SimpleProductInfo -> {
                val paymentMethods = (di.paymentMethodsMapper.value as PaymentMethodsMapper)
                    .map(methods, selectedMethod, bonusesAvailable, pspConsentMissing)
                // NoCouponsSelected is passed to the mapper as the selection to use for these
                // options.
                val coupons = (di.couponsMapper.value as CouponsMapper).map(options, NoCouponsSelected)
                val bonusesState = mapBonusesState(options)
                val priceMapper = di.priceMapper.value as PriceMapper
                val amountLabel: AmountLabel = item.amountLabel
                val formatter = priceMapper.formatter
                val priceDetails = options?.priceDetails
                // With price details, every text comes from the formatter. Without them, the label
                // fallback below is used.
                val price = if (priceDetails != null) {
                    val discounts = priceDetails.discounts
                    val fullPrice = formatter.format(priceDetails.fullPrice)
                    // Each discount kind is shown only when it is positive
                    val bonusesDiscount = discounts.filterIsInstance<BonusesDiscount>()
                        .firstOrNull { it.discountValue > 0L }
                    val bonusesDiscountText = if (bonusesDiscount != null) "-" + formatter.format(bonusesDiscount.discountValue) else null
                    val couponDiscount = discounts.filterIsInstance<CouponDiscount>()
                        .firstOrNull { it.discountValue > 0L }
                    val couponDiscountText = if (couponDiscount != null) "-" + formatter.format(couponDiscount.discountValue) else null
                    val promoCodeDiscount = discounts.filterIsInstance<PromoCodeDiscount>()
                        .firstOrNull { it.discountValue > 0L }
                    val promoCodeDiscountText = if (promoCodeDiscount != null) "-" + formatter.format(promoCodeDiscount.discountValue) else null
                    val loyaltyDiscount = discounts.filterIsInstance<LoyaltyDiscount>()
                        .firstOrNull { it.discountValue > 0L }
                    val loyaltyDiscountText = if (loyaltyDiscount != null) "-" + formatter.format(loyaltyDiscount.discountValue) else null
                    val finalPrice = formatter.format(priceDetails.finalPrice)
                    // The final false is the same in the fallback below.
                    PriceState(
                        fullPrice,
                        bonusesDiscountText,
                        couponDiscountText,
                        promoCodeDiscountText,
                        loyaltyDiscountText,
                        finalPrice,
                        false,
                    )
                } else {
                    // Without price details the label is shown as both full and final price, with
                    // every ",00" removed. For example "199,00 ₽" becomes "199 ₽", while "199,50
                    // ₽" stays as it is.
                    val amount = amountLabel.value.replace(",00", "")
                    PriceState(amount, null, null, null, null, amount, false)
                }
                // Processing is true only for the PROCESSING status, and a product state always
                // starts with it set from the item.
                val processing = item.status == ProductPurchaseStatus.PROCESSING
                // The sheet config and wallet info are read fresh for every state built.
                val configEnabled = (di.paySheetConfigProvider.value as PaySheetConfigProvider).getConfig().isEnabled
                val walletInfo = (di.walletInfoProvider.value as WalletInfoProvider).get()
                // A state built here is always shown fresh, so any previous inProgress is dropped
                // until proceedSuccessProductPurchase sets it again.
                ProductPurchaseState(
                    paymentMethods,
                    coupons,
                    bonusesState,
                    price,
                    processing,
                    info,
                    selectedMethod,
                    configEnabled,
                    bonusesAvailable,
                    !isReload,
                    walletInfo,
                    consentStatus,
                )
            }

            is SubscriptionProductInfo -> {
                val paymentMethods = (di.paymentMethodsMapper.value as PaymentMethodsMapper)
                    .map(methods, selectedMethod, bonusesAvailable, pspConsentMissing)
                val coupons = (di.couponsMapper.value as CouponsMapper).map(options, NoCouponsSelected)
                val bonusesState = mapBonusesState(options)
                val configEnabled = (di.paySheetConfigProvider.value as PaySheetConfigProvider).getConfig().isEnabled
                // Subscription periods are mapped from the item and stored only in the
                // subscription state.
                val periods = (di.subscriptionPeriodsMapper.value as SubscriptionPeriodsMapper).map(item.periods)
                val walletInfo = (di.walletInfoProvider.value as WalletInfoProvider).get()
                // The tenth argument is fixed to false, and a subscription never takes the
                // PROCESSING flag from its item.
                SubscriptionPurchaseState(
                    paymentMethods,
                    coupons,
                    bonusesState,
                    info,
                    selectedMethod,
                    configEnabled,
                    bonusesAvailable,
                    !isReload,
                    periods,
                    false,
                    walletInfo,
                    consentStatus,
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // The state is emitted before logging because logPaySheetShown reads stateEmitter.value
        // and logs nothing unless it finds the state built here.
        stateEmitter.onNext(state)
        val analytics = di.paymentAnalytics.value as PaymentAnalytics
        val productType = ProductTypeCodes.toCode(info.productType)
        val invoiceId: InvoiceId = info.invoiceId
        val purchaseId: PurchaseId = info.purchaseId
        val params = buildMap {
            putAll(analytics.commonParams.get())
            putInvoiceParams(PurchaseKindNames.of(productType), invoiceId)
            put("purchaseId", purchaseId.value)
        }
        // PaySheetLoaded is logged with the same param layout as the consent click in
        // onPaymentMethodSelected.
        analytics.logger.logEvent("PaySheetLoaded", params)
        logPaySheetShown()
    }

    fun handleProductPurchaseError(error: Throwable) {
        // Both unauthorized cases open a screen and keep the flow running. Every other error
        // finishes the flow.
        if (error is UnauthorizedSubscriptionPurchaseException) {
            // The auth url comes from the exception itself, not from the auth url provider used by
            // onAuthorizeClick.
            val router = di.router.value as PurchaseRouter
            val url: Url = error.authUrl
            router.navigator.openAuthorization(url)
            return
        }
        if (error is UnauthorizedException) {
            val router = di.router.value as PurchaseRouter
            val url: Url = error.securityCheckUrl
            val navigator = router.navigator
            val fragment: Fragment = SecurityCheckFragment()
            fragment.arguments = bundleOf("securityCheckUrl" to url)
            // The security check sheet receives its url as a fragment argument, and the flow stays
            // open.
            navigator.showBottomSheet(fragment, CapturingCallback(2, navigator, fragment))
            return
        }
        // Ids come only from a loaded product or subscription state. In the application or loading
        // state every field of the failure is null.
        val s = stateEmitter.value as PaymentMarker
        val info: Purchase? = when {
            s is ProductPurchaseState -> s.purchase
            s is SubscriptionPurchaseState -> s.purchase
            s is ApplicationPurchaseState || s is LoadingState -> null
            else -> throw NoWhenBranchMatchedException()
        }
        val purchaseId: PurchaseId? = info?.purchaseId
        val invoiceId: InvoiceId? = info?.invoiceId
        val orderId: OrderId? = info?.orderId
        // Quantity comes from the purchase item and is null when the purchase is null.
        val quantity: Quantity? = info?.item?.quantity
        val productId: ProductId? = info?.productId
        val purchaseType: PurchaseType? = info?.purchaseType
        val productType: ProductType? = info?.productType
        val sandbox: Boolean? = info?.isSandbox
        // The same positional order as the failure built in the companion's
        // handleApplicationPurchaseError.
        val params = PurchaseFailure(
            orderId,
            purchaseId,
            productId,
            invoiceId,
            quantity,
            purchaseType,
            sandbox,
            productType,
            error,
        )
        val router = di.router.value as PurchaseRouter
        // Passes false, the same flag handleApplicationPurchaseError passes.
        router.navigator.finishWithResult(params, false)
    }

    fun openPaymentConditions() {
        val router = di.router.value as PurchaseRouter
        val psp = stateEmitter.value as PaymentMarker
        // Only a loaded product or subscription can be PSP acquiring. An application or loading
        // state never is.
        val isPspAcquiring = when (psp) {
            is ProductPurchaseState -> psp.purchase.acquiringType == 1
            is SubscriptionPurchaseState -> psp.purchase.acquiringType == 1
            is ApplicationPurchaseState, is LoadingState -> false
            else -> throw NoWhenBranchMatchedException()
        }
        // LoadingState has no selection, so the general document is opened.
        val selectedMethod: PaymentMethod? = when (psp) {
            is ApplicationPurchaseState -> psp.selectedMethod
            is ProductPurchaseState -> psp.selectedMethod
            is SubscriptionPurchaseState -> psp.selectedMethod
            is LoadingState -> null
            else -> throw NoWhenBranchMatchedException()
        }
        // PSP acquiring takes precedence over the selected method. Among the rest, only
        // CardPaymentMethod gets its own document. Any other method, or no selection, gets the
        // last one.
        val condUrl = if (isPspAcquiring) {
            "https://money.mail.ru/oferta/dmr_psp_apps"
        } else if (selectedMethod == CardPaymentMethod.INSTANCE) {
            "https://money.mail.ru/img/oferta_mobile.pdf"
        } else {
            "https://money.mail.ru/img/cards_conditions.pdf"
        }
        // For example, a product with acquiringType 1 and the card method selected still opens the
        // PSP document.
        router.navigator.openDocument(condUrl)
    }

    fun onPayClick() {
        // The processor supplies analytics, routing, payment repositories and startPayment for
        // every branch below.
        val purchaseRepository = di.purchaseProcessor.value as PurchaseProcessor
        val s = stateEmitter.value as PaymentMarker
        // Passed as onPurchaseError to startPayment, and invoked with no argument in the
        // card-style branches.
        val onPurchaseError = PurchaseCallbackLambda(this, 1)
        // Routes an error to handleApplicationPurchaseError, so failures here finish the flow as
        // an application purchase.
        val onAccountBindingError = CallableReference(
            1, this, PurchaseCreationViewModel::class.java, "handleApplicationPurchaseError",
            "handleApplicationPurchaseError(Ljava/lang/Throwable;)V", 0, 2,
        )
        val onSuccess = PaymentEventHandler(this, 11)
        // For an application purchase with CouponsEmpty, or with no selected method, nothing
        // happens. The checks below do not match this state.
        if (s is ApplicationPurchaseState) {
            val coupons = s.coupons
            if (coupons !is CouponsEmpty) {
                // A missing selection returns here, before the click is logged.
                val purchaseMethodMetadata = s.selectedMethod ?: return
                val purchase = s.purchase
                val purchaseId: PurchaseId = purchase.purchaseId
                val analytics = purchaseRepository.analytics
                val invoiceId: InvoiceId = purchase.invoiceId
                // null for any coupons state that is not a CouponSelection, which makes the count
                // below 0.
                val couponSelection = coupons as? CouponSelection
                // The click is logged before the method is dispatched, so unsupported methods and
                // methods with no action are logged too. The coupon count is 0 unless coupons is a
                // CouponSelection.
                analytics.logPayClick(3, invoiceId, purchaseId, purchaseMethodMetadata, couponSelection?.coupons?.size ?: 0)
                when (purchaseMethodMetadata) {
                    is GooglePayPaymentMethod -> {
                        // Invoked once with no argument before the payment request is created. The
                        // card branch does the same.
                        onPurchaseError()
                        // The payment is created through the processor's sbpPaymentRepository with
                        // the purchase and invoice ids.
                        val payment = purchaseRepository.sbpPaymentRepository.createPayment(s.purchase.purchaseId, s.purchase.invoiceId)
                        // The result is observed on main, so the result handler and error
                        // forwarder run on the main thread.
                        val observed = payment.observeOn(PurchaseSchedulers.main())
                        val observer = observed.subscribe(
                            { ResultHandlerLambda(purchaseRepository, 1).invoke(it) },
                            { ThrowableForwarder(onAccountBindingError, 1).invoke(it) },
                        )
                        // The observer is handed to onSuccess, the same callback that startPayment
                        // receives for product and subscription purchases.
                        onSuccess(observer)
                    }

                    is BankMethod -> {
                        // Only the bank app is opened. No request is made and nothing is
                        // subscribed here.
                        purchaseRepository.router.navigator.openBankApp(purchaseMethodMetadata.value)
                    }

                    is NoBinding -> {
                        // Opens the payment form for this purchase id.
                        purchaseRepository.router.navigator.openPaymentForm(purchaseId)
                    }

                    is SbpBinding -> {
                        // The binding id and purchase id are both passed to the SBP screen.
                        purchaseRepository.router.navigator.openSbp(purchaseMethodMetadata.bindingId, purchaseId)
                    }

                    is SberPayMethod -> {
                        purchaseRepository.router.navigator.openSberPay(purchaseId)
                    }

                    is CardPaymentMethod -> {
                        onPurchaseError()
                        // Same shape as the GooglePayPaymentMethod branch, but through
                        // cardPaymentRepository and with handler and forwarder variant 0.
                        val payment = purchaseRepository.cardPaymentRepository.createPayment(s.purchase.purchaseId, s.purchase.invoiceId)
                        val observed = payment.observeOn(PurchaseSchedulers.main())
                        val observer = observed.subscribe(
                            { ResultHandlerLambda(purchaseRepository, 0).invoke(it) },
                            { ThrowableForwarder(onAccountBindingError, 0).invoke(it) },
                        )
                        // The card observer goes to onSuccess as well, like the other payment
                        // branches.
                        onSuccess(observer)
                    }

                    is NoPurchaseMethod -> {
                        // Opens the alternative payment screen for this purchase.
                        purchaseRepository.router.navigator.openAlternativePayment(purchaseId)
                    }

                    is GooglePayPaymentMethod, is UnsupportedResult -> {
                        val exception = RuStorePaymentException.RuStorePaymentCommonException(
                            "Unsupported payment method: " + purchaseMethodMetadata,
                        )
                        val errorReporter = purchaseRepository.crashReporterHolder
                        // Reported through the processor's crash reporter holder, not the
                        // registry's errorReporter.
                        CrashReporter.report(errorReporter.session, exception)
                        // An unsupported method is reported and then ends the flow as a failed
                        // application purchase.
                        onAccountBindingError(exception)
                    }

                    else -> {
                        // Do nothing here
                    }
                }
                // Returns after any method, including the branch that does nothing, so the product
                // and subscription checks are never reached.
                return
            }
        }
        // A product purchase needs coupons other than CouponsEmpty and a selected method.
        // Otherwise the tap is ignored.
        if (s is ProductPurchaseState) {
            // For a product purchase, CouponsEmpty blocks payment just as it does for an
            // application purchase.
            val coupons = s.coupons
            if (coupons !is CouponsEmpty) {
                val method = s.selectedMethod
                if (method != null) {
                    val info = s.purchase
                    // The processor receives the purchase ids, the method and the coupon count,
                    // plus both callbacks, and takes over from here.
                    purchaseRepository.startPayment(
                        info.purchaseId,
                        info.invoiceId,
                        info.productType,
                        method,
                        (coupons as? CouponSelection)?.coupons?.size ?: 0,
                        onPurchaseError,
                        onSuccess,
                    )
                    return
                }
            }
        }
        // Unlike products, a subscription proceeds whatever the coupons state is. Only a missing
        // selected method stops it.
        if (s is SubscriptionPurchaseState) {
            // Coupons are read only for the count, so CouponsEmpty counts as 0 and does not block
            // payment.
            val method = s.selectedMethod
            if (method != null) {
                val info = s.purchase
                val coupons = s.coupons
                purchaseRepository.startPayment(
                    info.purchaseId,
                    info.invoiceId,
                    info.productType,
                    method,
                    (coupons as? CouponSelection)?.coupons?.size ?: 0,
                    onPurchaseError,
                    onSuccess,
                )
            }
        }
    }

    fun logPaySheetShown() {
        // Logs only for a loaded state. Without a CouponSelection the coupon id is null and the
        // count is 0.
        val s = stateEmitter.value as PaymentMarker
        // Each branch sends the chosen coupon id, the shown methods in list order and the coupon
        // count.
        if (s is ApplicationPurchaseState) {
            val analytics = di.paymentAnalytics.value as PaymentAnalytics
            val coupons = s.coupons
            val couponId = (coupons as? CouponSelection)?.selectedCoupon?.id
            val couponsCount = (coupons as? CouponSelection)?.coupons?.size ?: 0
            val purchase = s.purchase
            val invoiceId: InvoiceId = purchase.invoiceId
            val purchaseId: PurchaseId = purchase.purchaseId
            val methods = s.paymentMethods.map { it.method }
            // Application purchases use the fixed code 3, like the other application logs.
            analytics.logPaymentMethodsShown(couponId, 3, invoiceId, purchaseId, methods, couponsCount)
            return
        }
        if (s is ProductPurchaseState) {
            val analytics = di.paymentAnalytics.value as PaymentAnalytics
            val coupons = s.coupons
            val couponId = (coupons as? CouponSelection)?.selectedCoupon?.id
            val couponsCount = (coupons as? CouponSelection)?.coupons?.size ?: 0
            val productType = ProductTypeCodes.toCode(s.purchase.productType)
            val info = s.purchase
            val invoiceId: InvoiceId = info.invoiceId
            val purchaseId: PurchaseId = info.purchaseId
            val methods = s.paymentMethods.map { it.method }
            // Product and subscription use the code of their own product type.
            analytics.logPaymentMethodsShown(couponId, productType, invoiceId, purchaseId, methods, couponsCount)
            return
        }
        if (s is SubscriptionPurchaseState) {
            val analytics = di.paymentAnalytics.value as PaymentAnalytics
            val coupons = s.coupons
            val couponId = (coupons as? CouponSelection)?.selectedCoupon?.id
            val couponsCount = (coupons as? CouponSelection)?.coupons?.size ?: 0
            val productType = ProductTypeCodes.toCode(s.purchase.productType)
            val info = s.purchase
            val invoiceId: InvoiceId = info.invoiceId
            val purchaseId: PurchaseId = info.purchaseId
            val methods = s.paymentMethods.map { it.method }
            analytics.logPaymentMethodsShown(couponId, productType, invoiceId, purchaseId, methods, couponsCount)
        }
    }

    public final override fun onCleared() {
        // All subscriptions are disposed before the base class clears, so no callback can reach
        // this ViewModel afterwards.
        subscriptions.forEach { it.dispose() }
        // Called last, so all disposals happen while the ViewModel is still intact.
        super.onCleared()
    }
}
