/*
 * Runs a saved SBP binding payment as soon as the view model is built. The constructor pulls its
 * parts from the service registry and either sets state to ProductInfo or delivers a failure. It
 * then marks the sheet as payment opened, emits PaymentStarted when an invoice is known, and
 * subscribes to the mapped payment request. Results reach ResultDispatchLambda on the main
 * scheduler. Errors reach handleError2, which turns the current state into a PurchaseFailure
 * through buildErrorState and hands it to the session client. The request's subscription is kept
 * in disposable and ended in onCleared.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import app.events.Dispatcher;
import app.checks.Assertions;
import app.installation.Helper;
import crash.CrashReporter;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.OrderId;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import io.reactivex.rxjava3.core.Single;
import app.reactive.schedulers.PurchaseSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import app.deferred.DeferredValue;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Drives the SBP binding purchase screen. It resolves its dependencies from Sdk.graph(), seeds
 * state from the active purchase and starts the payment request during construction.
 */
public final class PurchaseWithSbpViewModel extends ViewModel {
    /**
     * The purchase this screen pays for. It is sent with the request and is the failure's id
     * whenever no purchase is known.
     */
    public final PurchaseId purchaseId;
    public final StateListenerBinder stateListenerBinder;
    public final PurchaseTypeController purchaseTypeController;
    /**
     * Its client receives every failure of this screen through deliver in handleError2.
     */
    public final SessionClientHolder sessionClientHolder;
    /**
     * Its session is where construction failures are reported before they are delivered.
     */
    public final CrashReporterHolder errorReporter;
    /**
     * Holds ProcessingState or ProductInfo, and the fragment subscribes to it.
     */
    public final DeferredValue stateHolder;
    public final Dispatcher stateMachine;
    /**
     * The payment request's subscription, disposed in onCleared.
     */
    public final Disposable disposable;

    /**
     * str is passed unchanged into Helper.startPurchase, together with the fixed "SBP_BINDING"
     * type and purchaseId.
     */
    public PurchaseWithSbpViewModel(String str, PurchaseId purchaseId) {
        // Every dependency comes from this registry instance; none is passed in as a parameter.
        ServiceRegistry singletons = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        this.purchaseId = purchaseId;
        ScreenHolder3 screenHolder3 = singletons.screenHolder3.getValue();
        RepositoryHolder repositoryHolder = singletons.repositoryHolder.getValue();
        PaymentStateHolder paymentStateHolder = singletons.paymentStateHolder.getValue();
        SessionHolder sessionHolder = singletons.sessionHolder.getValue();
        // The pay sheet's parts: the session state slot, the event wrapper and the checkout session.
        PaySheetDependencies sheetDependencies = singletons.paymentDependenciesLazy.getValue();
        this.stateListenerBinder = singletons.stateListenerBinder.getValue();
        ApiHolder apiHolder = singletons.apiHolder.getValue();
        this.purchaseTypeController = singletons.purchaseTypeController.getValue();
        this.sessionClientHolder = singletons.sessionClientHolder.getValue();
        this.errorReporter = singletons.crashReporterHolder.getValue();
        CurrentUserSource currentUserSource = singletons.currentUserSource.getValue();
        TokenRequestHolder tokenRequestHolder = singletons.tokenRequestHolder.getValue();
        // State starts as ProcessingState. It becomes ProductInfo only when both a product request
        // and an active purchase exist.
        DeferredValue deferredValue = new DeferredValue(ProcessingState.INSTANCE);
        this.stateHolder = deferredValue;
        this.stateMachine = new Dispatcher(deferredValue, 15);
        // The current screen's id value is cast to ProductRequest, and null means there is no
        // product request.
        ProductRequest productRequest = (ProductRequest) screenHolder3.screen.id.current;
        // A missing product request or active purchase is reported and delivered as a failure
        // instead of thrown. Construction carries on and the request below is still subscribed.
        if (productRequest != null) {
            // The active purchase is the payment state's current selection.
            Purchase purchase = paymentStateHolder.state.selection.current;
            if (purchase == null) {
                RuStorePaymentException.RuStorePayInvalidActivePurchase error = new RuStorePaymentException.RuStorePayInvalidActivePurchase("Product purchase is null", null);
                CrashReporter.report(this.errorReporter.session, error);
                // State is still ProcessingState here, so the delivered failure carries only this
                // view model's purchaseId and the error.
                handleError2(error);
            } else {
                // whiteLabelEnabled is true only when a token exists and has the flag set; with no
                // token it is false.
                this.stateHolder.setValue(new ProductInfo(purchase, currentUserSource.getCurrentDetails(), tokenRequestHolder.state.token != null && tokenRequestHolder.state.token.whiteLabelEnabled));
            }
        } else if (productRequest == null) {
            RuStorePaymentException.RuStorePayInvalidActivePurchase error = new RuStorePaymentException.RuStorePayInvalidActivePurchase("Active purchase is null.", null);
            CrashReporter.report(this.errorReporter.session, error);
            handleError2(error);
        }
        // invoiceId stays null while state is ProcessingState. ProductInfo supplies it, and any
        // other state type is treated as unreachable.
        Object obj = this.stateHolder.value;
        InvoiceId invoiceId = null;
        // Example: with no active purchase the state is still ProcessingState, so invoiceId stays
        // null and no PaymentStarted is sent, yet the request below still starts.
        if (!(obj instanceof ProcessingState)) {
            if (!(obj instanceof ProductInfo)) {
                Assertions.unreachable();
                throw null;
            }
            invoiceId = ((ProductInfo) obj).getPurchase().invoiceId;
        }
        // Throws NullPointerException if the registry yields no session holder, before it is given
        // to SbpBindingMapper.
        sessionHolder.getClass();
        ViewModelHolder viewModelHolder = sheetDependencies.viewModelHolder;
        PaymentOpened paymentOpened = PaymentOpened.instance;
        // The session is marked as payment opened before any PaymentStarted event is emitted.
        viewModelHolder.viewModel = paymentOpened;
        // PaymentStarted is emitted only when an invoice is known, which means only in the
        // ProductInfo state.
        if (invoiceId != null) {
            PaymentStarted paymentStarted = new PaymentStarted(purchaseId, invoiceId);
            StateWrapper stateWrapper = sheetDependencies.stateWrapper;
            stateWrapper.source.events.emit(paymentStarted);
        }
        CheckoutSession checkoutSession = sheetDependencies.checkoutSession;
        PurchaseParser purchaseParser = checkoutSession.purchaseParser;
        Helper helper = purchaseParser.helper;
        // Only str, the "SBP_BINDING" type and purchaseId are set; the other optional arguments
        // are null.
        Single startRequest = Helper.startPurchase(helper, null, null, null, str, null, "SBP_BINDING", purchaseId, 23);
        // Points at createRequest on the helper's target PaymentRequestFactory, and serves as the
        // flatMap step that turns the started purchase into a network request.
        CallableReference createRequest = new CallableReference(1, (PaymentRequestFactory) helper.target, PaymentRequestFactory.class, "createRequest",
                "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                0, 23);
        // Mapping order is: create the request, extract the PaymentDto, map it to an SBP binding
        // payment, then apply SbpBindingMapper with purchaseId and the session.
        Single mapped = startRequest.flatMap(createRequest::invoke).map(
                new CallableReference(1, purchaseParser, PurchaseParser.class, "getPaymentDto",
                "getPaymentDto(Lru/rustore/sdk/pay/internal/network/NetworkRequestResult;)Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;",
                0, 26)::invoke).map(
                new PaymentCallbackAdapter(1, checkoutSession.dependencies, Dependencies.class, "mapToPaymentWithSbpBinding",
                "mapToPaymentWithSbpBinding(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment$SbpBinding;",
                0, 17)::invoke).map(new SbpBindingMapper(purchaseId, sessionHolder)::invoke);
        // Results and errors are observed on the main scheduler, the same one on which the
        // fragment's state subscription draws its views.
        Scheduler scheduler = PurchaseSchedulers.main();
        // Throws NullPointerException early if no main scheduler is available.
        scheduler.getClass();
        Single<Object> request = mapped.observeOn(scheduler);
        // The error handler reads the state current when the error arrives, not the state at
        // construction.
        CallableReference callableReference = new CallableReference(1, this, PurchaseWithSbpViewModel.class, "handleError2", "handleError2(Ljava/lang/Throwable;)V", 0, 9);
        // Successful results go to ResultDispatchLambda, built with this view model as case 8.
        ResultDispatchLambda resultDispatchLambda = new ResultDispatchLambda(this, 8);
        // Errors go to handleError and results to ResultDispatchLambda. The disposable is kept so
        // onCleared can stop this subscription.
        Disposable purchaseDisposable = request.subscribe(resultDispatchLambda::invoke, callableReference::invoke);
        this.disposable = purchaseDisposable;
    }

    /**
     * Fills the failure from whatever purchase is known. With a null purchase, only this view
     * model's purchaseId and the throwable are set, and every other field is null.
     */
    public final PurchaseFailure buildErrorState(Purchase purchase, Throwable th) {
        // With no purchase, this view model's purchaseId is used; otherwise the purchase's own id
        // is used.
        PurchaseId purchaseId = purchase == null ? this.purchaseId : purchase.purchaseId;
        InvoiceId invoiceId = purchase == null ? null : purchase.invoiceId;
        OrderId orderId = purchase == null ? null : purchase.orderId;
        // The arguments follow PurchaseFailure's order: orderId, purchaseId, productId, invoiceId,
        // quantity, purchaseType, sandbox, productType and the throwable. sandbox is boxed to
        // Boolean so that it can be null.
        return new PurchaseFailure(orderId, purchaseId, purchase == null ? null : purchase.productId, invoiceId, purchase == null ? null : purchase.quantity, purchase == null ? null : purchase.purchaseType, purchase == null ? null : Boolean.valueOf(purchase.sandbox), purchase == null ? null : purchase.productType, th);
    }

    /**
     * Builds the failure from the current state and delivers it to the result store.
     * ProcessingState gives a failure without purchase details, and ProductInfo includes them.
     */
    public final void handleError2(Throwable th) {
        // The state is read when the error arrives. So a request error after ProductInfo was set
        // carries the purchase details, while a construction failure does not.
        Object obj = this.stateHolder.value;
        PurchaseFailure failure;
        if (obj instanceof ProcessingState) {
            failure = buildErrorState(null, th);
        } else {
            if (obj instanceof BaseState) {
                throw null;
            }
            if (!(obj instanceof ProductInfo)) {
                // Other state types go to Assertions.unreachable, and this branch delivers no
                // failure.
                Assertions.unreachable();
                return;
            }
            failure = buildErrorState(((ProductInfo) obj).getPurchase(), th);
        }
        SessionClientHolder sessionClientHolder = this.sessionClientHolder;
        // Failures from construction and from the request both end here, always with the false
        // flag.
        sessionClientHolder.client.deliver(failure, false);
    }

    @Override // androidx.lifecycle.ViewModel
    public void onCleared() {
        // Disposing here stops the payment subscription so no result reaches a cleared ViewModel.
        Disposable purchaseDisposable = this.disposable;
        // disposable is set at the end of the constructor, so this check only matters if
        // construction did not get that far.
        if (purchaseDisposable != null) {
            purchaseDisposable.dispose();
        }
        super.onCleared();
    }
}
