/*
 * Two screen models share this class. The purchase-id constructor wires itself from the registry
 * and runs the ERIP flow. The no-argument constructor only keeps the registry for the sheet
 * methods. On the ERIP path, failures reach the result channel as a PurchaseFailure. buildResult
 * fills it from the loaded purchase, or from the bare purchase id when none is loaded. On the
 * sheet, handleEvent turns a final PurchaseResult into a callback event, emits it and marks the
 * session finished.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import java.util.Objects;

import crash.CrashReporter;
import app.events.Dispatcher;
import app.installation.Helper;
import io.reactivex.rxjava3.disposables.Disposable;
import app.reactive.schedulers.PurchaseSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import app.deferred.DeferredValue;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.OrderId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.RuStorePaymentException;

/**
 * Payment screen model. It loads the active purchase into stateStore, marks the session opened,
 * and starts the ERIP payment request, whose outcome goes to handleError or PayMappingLambda.
 * Built without a purchase id it is the payment sheet's model instead: the registry is fetched
 * once, and every sheet method reads its collaborators lazily from it.
 */
public final class PaymentViewModel extends ViewModel {
    /**
     * The id the ERIP screen was opened for; buildResult falls back to it when no purchase is
     * loaded.
     */
    public final PurchaseId purchaseId;
    public final StateListenerBinder stateListenerBinder;
    public final PurchaseTypeController purchaseManager;
    public final ResultNavigator resultNavigator;
    public final CrashReporterHolder errorReporter;
    public final ConfigPair analytics;
    /**
     * Invoice state: EmptyState until the selected purchase is found, then PurchaseLoaded.
     */
    public final DeferredValue stateStore;
    public final Dispatcher stateHolder;
    /**
     * The ERIP payment subscription, disposed in onCleared; null on the pay sheet.
     */
    public final Disposable disposable;

    // The pay sheet's registry; null on the ERIP screen.
    public ServiceRegistry container;

    public PaymentViewModel() {
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        this.container = registry;
        // The ERIP screen's fields stay null on the pay sheet.
        this.purchaseId = null;
        this.stateListenerBinder = null;
        this.purchaseManager = null;
        this.resultNavigator = null;
        this.errorReporter = null;
        this.analytics = null;
        this.stateStore = null;
        this.stateHolder = null;
        this.disposable = null;
    }

    public PaymentViewModel(PurchaseId purchaseId) {
        super();
        ServiceRegistry serviceRegistry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        this.purchaseId = purchaseId;
        ScreenHolder3 screenHolder = serviceRegistry.screenHolder3.getValue();
        RepositoryHolder repositoryHolder = serviceRegistry.repositoryHolder.getValue();
        PaymentStateHolder paymentStateHolder = serviceRegistry.paymentStateHolder.getValue();
        PaymentSession paymentSession = serviceRegistry.paymentSession.getValue();
        this.stateListenerBinder = serviceRegistry.stateListenerBinder.getValue();
        ApiHolder apiHolder = serviceRegistry.apiHolder.getValue();
        purchaseManager = serviceRegistry.purchaseTypeController.getValue();
        resultNavigator = serviceRegistry.resultNavigator.getValue();
        errorReporter = serviceRegistry.crashReporterHolder.getValue();
        CurrentUserSource resultHolder = serviceRegistry.currentUserSource.getValue();
        TokenRequestHolder tokenRequestHolder = serviceRegistry.tokenRequestHolder.getValue();
        analytics = serviceRegistry.configPair.getValue();
        // Starts empty, and postError reads it, so an error raised before setValue is built
        // without purchase data.
        stateStore = new DeferredValue(EmptyState.instance);
        stateHolder = new Dispatcher(stateStore, 15);

        // Without an active product request or a selected purchase, an invalid-active-purchase
        // error is reported and posted, and the state stays EmptyState.
        ProductRequest activePurchase = (ProductRequest) screenHolder.screen.id.current;
        if (activePurchase != null) {
            Purchase purchase = paymentStateHolder.source.selection.current;
            if (purchase == null) {
                RuStorePaymentException.RuStorePayInvalidActivePurchase error = new RuStorePaymentException.RuStorePayInvalidActivePurchase("Product purchase is null.", null);
                CrashReporter.report(errorReporter.session, error);
                this.postError(error);
            } else {
                // The white-label flag is true only when a token exists and enables it; a null
                // token gives false.
                stateStore.setValue(new PurchaseLoaded(
                        purchase, resultHolder.getCurrentDetails(), tokenRequestHolder.state.token != null && tokenRequestHolder.state.token.whiteLabelEnabled));
            }
        } else {
            RuStorePaymentException.RuStorePayInvalidActivePurchase error = new RuStorePaymentException.RuStorePayInvalidActivePurchase("Active purchase is null", null);
            CrashReporter.report(errorReporter.session, error);
            this.postError(error);
        }

        // Reads the state back to pick the invoice id: EmptyState gives null, so no PaymentStarted
        // is emitted; PurchaseLoaded gives the purchase's invoice id.
        InvoiceState state = (InvoiceState) stateStore.value;
        boolean isEmpty = state instanceof EmptyState;
        InvoiceId invoiceId = null;
        if (!isEmpty) {
            if (!(state instanceof PurchaseLoaded)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            invoiceId = ((PurchaseLoaded) state).purchase.invoiceId;
        }

        ViewModelHolder viewModelHolder = paymentSession.viewModelHolder;
        PaymentOpened opened = PaymentOpened.instance;
        // The session is marked opened even when loading failed above.
        viewModelHolder.viewModel = opened;
        // A loaded purchase whose invoice id is null also skips PaymentStarted.
        if (invoiceId != null) {
            PaymentStarted paymentStarted = new PaymentStarted(purchaseId, invoiceId);
            StateWrapper stateWrapper = paymentSession.stateWrapper;
            stateWrapper.source.events.emit(paymentStarted);
        }

        CheckoutSession checkoutSession = paymentSession.checkout;
        PurchaseParser settings = checkoutSession.purchaseParser;
        Helper helper = settings.helper;
        // Started with the ERIP type and this screen's purchase id; the other request arguments
        // are null.
        Single request = Helper.startPurchase(helper, null, null, null, null, null, "ERIP", purchaseId, 31);
        CallableReference productLookup = new CallableReference(1, (PaymentRequestFactory) helper.target, PaymentRequestFactory.class, "createRequest",
                "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                0, 2);
        // Creates the network request, takes its PaymentDto, maps that to an ERIP payment through
        // Dependencies, then passes it through EripPaymentMapper with this purchase id and
        // session. An error at any step skips the rest and goes to handleError.
        Single source = request.flatMap(productLookup::invoke).map(
                new CallableReference(1, settings, PurchaseParser.class, "getPaymentDto",
                "getPaymentDto(Lru/rustore/sdk/pay/internal/network/NetworkRequestResult;)Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;",
                0, 5)::invoke).map(
                new CallableReference(1, checkoutSession.dependencies, Dependencies.class, "mapToPaymentWithErip",
                "mapToPaymentWithErip(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment$Erip;",
                0, 24)::invoke).map(new EripPaymentMapper(purchaseId, paymentSession)::invoke);
        // Results are delivered on the main scheduler, so handleError and PayMappingLambda run on
        // it.
        Scheduler mainScheduler = PurchaseSchedulers.main();
        mainScheduler.getClass();
        Single observed = source.observeOn(mainScheduler);
        PaymentCallbackAdapter onError = new PaymentCallbackAdapter(1, this, PaymentViewModel.class,
                "handleError", "handleError(Ljava/lang/Throwable;)V", 0, 28);
        PayMappingLambda onSuccess = new PayMappingLambda(this, 0);
        // The request starts during construction; disposing in onCleared stops callbacks to a
        // cleared model.
        Disposable subscription = observed.subscribe(onSuccess::invoke, onError::invoke);
        this.disposable = subscription;
    }

    /**
     * Each field comes from product when it is present. With null, only the screen's purchase id
     * and the error are set. Example: postError in EmptyState gives PurchaseFailure(null,
     * purchaseId, null, null, null, null, null, null, error).
     */
    public final PurchaseFailure buildResult(Purchase product, Throwable error) {
        PurchaseId id = product != null ? product.purchaseId : purchaseId;
        InvoiceId invoiceId = product != null ? product.invoiceId : null;
        OrderId orderId = product != null ? product.orderId : null;
        Quantity quantity = product != null ? product.quantityHolder.getQuantity() : null;
        ProductId productId = product != null ? product.productId : null;
        PurchaseType purchaseType = product != null ? product.purchaseType : null;
        ProductType productType = product != null ? product.productType : null;
        // Boxed so that a missing product gives null rather than false.
        Boolean sandbox = product != null ? Boolean.valueOf(product.sandbox) : null;
        return new PurchaseFailure(orderId, id, productId, invoiceId, quantity, purchaseType, sandbox, productType, error);
    }

    /**
     * Needs the ERIP constructor's fields: stateStore and resultNavigator are both null on the pay
     * sheet.
     */
    public final void postError(Throwable error) {
        InvoiceState state = (InvoiceState) stateStore.value;
        PurchaseFailure result;
        if (state instanceof EmptyState) {
            result = this.buildResult(null, error);
        } else {
            if (state instanceof BaseInteractor) {
                throw null;
            }
            if (!(state instanceof PurchaseLoaded)) {
                // Any other state kind is unreachable.
                throw new kotlin.NoWhenBranchMatchedException();
            }
            result = this.buildResult(((PurchaseLoaded) state).purchase, error);
        }

        ResultNavigator resultNavigator = this.resultNavigator;
        resultNavigator.resultChannel.post(result, false);
    }

    /** The payment request's failure: posted as this purchase's failure, as postError builds it. */
    public final void handleError(Throwable error) {
        this.postError(error);
    }

    @Override
    public final void onCleared() {
        // Null on the pay sheet, which has no subscription.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }

    /**
     * Works as dispatch does. The mapper gets the selected purchase when a product request is
     * active, otherwise null after the error is reported.
     */
    public final Object checkActivePurchase(functions.Mapper mapper) {
        Object state;
        ServiceRegistry registry = this.container;
        // Read on every call, so the active request is checked at call time, not when the model
        // was built.
        ProductRequest activeProductRequest = (ProductRequest) registry.screenHolder3.getValue().screen.id.current;
        if (activeProductRequest != null) {
            state = registry.paymentStateHolder.getValue().state.selection.current;
        } else if (activeProductRequest == null) {
            CrashReporterHolder errorReporter = registry.crashReporterHolder.getValue();
            CrashReporter.report(errorReporter.session, new RuStorePaymentException.RuStorePayInvalidActivePurchase());
            state = null;
        } else {
            app.checks.Assertions.unreachable();
            return null;
        }
        return mapper.invoke(state);
    }

    /**
     * With an active request (the session's current request is set), mapper gets the purchase
     * being paid for. Without one, an invalid-active-purchase error is reported and mapper gets
     * null, so mapper must accept null. Returns what mapper returns.
     */
    public final Object dispatch(functions.Mapper mapper) {
        ServiceRegistry registry = this.container;
        Purchase current = null;
        // Same check as the ERIP constructor makes: the screen holder's current id.
        if (registry.screenHolder3.getValue().screen.id.current != null) {
            current = registry.paymentStateHolder.getValue().state.selection.current;
        } else {
            CrashReporterHolder errorReporter = registry.crashReporterHolder.getValue();
            CrashReporter.report(errorReporter.session, new RuStorePaymentException.RuStorePayInvalidActivePurchase());
        }
        return mapper.invoke(current);
    }

    /**
     * Sends the paySheetLoad analytics event when a product request is active. Without one, it
     * throws the invalid-active-purchase exception without a declared throws clause.
     */
    public final void logSheetLoad() {
        ServiceRegistry registry = this.container;
        ProductRequest activeProductRequest = (ProductRequest) registry.screenHolder3.getValue().screen.id.current;
        if (activeProductRequest != null) {
            PaySheetLoadAnalytics configHolder = registry.configHolderLazy.getValue();
            configHolder.sender.send("paySheetLoad", configHolder.paramsProvider.buildParams());
        } else if (activeProductRequest == null) {
            // sneakyThrow itself throws; the outer throw only makes the branch end for the
            // language's flow rules.
            throw sneakyThrow(new RuStorePaymentException.RuStorePayInvalidActivePurchase());
        }
    }

    /**
     * Objects.requireNonNull throws on null args, result, callbacks or config. A null config
     * throws only after the event has been emitted. After both emits, the result listener is
     * cleared and the session state becomes PaymentFinished.
     */
    public final void handleEvent(PurchaseResult purchaseResult) {
        ServiceRegistry registry = this.container;
        CheckoutScreenArgs checkoutScreenArgs = registry.checkoutScreenArgsLazy.getValue();
        Objects.requireNonNull(checkoutScreenArgs);
        Objects.requireNonNull(purchaseResult);
        Object event;
        // Both success types become PurchaseCompleted and both failure types become
        // FailedPurchase. Both cancellation types become PurchaseCancelled, which carries only
        // the purchase id.
        if (purchaseResult instanceof Success) {
            ApplicationPurchase data = ((Success) purchaseResult).value;
            event = new PurchaseCompleted(data.purchaseId, data.invoiceId);
        } else if (purchaseResult instanceof Success2) {
            Purchase data2 = ((Success2) purchaseResult).getValue();
            event = new PurchaseCompleted(data2.purchaseId, data2.invoiceId);
        } else if (purchaseResult instanceof PaymentFailure) {
            PaymentFailure paymentFailure = (PaymentFailure) purchaseResult;
            event = new FailedPurchase(paymentFailure.getPurchaseId(), paymentFailure.getInvoiceId());
        } else if (purchaseResult instanceof PurchaseFailure) {
            PurchaseFailure purchaseFailure = (PurchaseFailure) purchaseResult;
            event = new FailedPurchase(purchaseFailure.getPurchaseId(), purchaseFailure.getInvoiceId());
        } else if (purchaseResult instanceof CancelledPurchase) {
            event = new PurchaseCancelled(((CancelledPurchase) purchaseResult).purchaseId);
        } else if (purchaseResult instanceof Cancelled) {
            event = new PurchaseCancelled(((Cancelled) purchaseResult).purchaseId);
        } else {
            app.checks.Assertions.unreachable();
            return;
        }
        StateWrapper stateWrapper = checkoutScreenArgs.callbacks;
        Objects.requireNonNull(stateWrapper);
        stateWrapper.source.events.emit(event);
        StateHolder stateHolder = checkoutScreenArgs.config;
        Objects.requireNonNull(stateHolder);
        stateHolder.source.channel.emit(purchaseResult);
        // Runs only after both emits have gone out.
        registry.resultHolderLazy.getValue().result.listener = null;
        // The session ends in PaymentFinished, holding the same result object.
        registry.viewModelHolder.getValue().viewModel = new PaymentFinished(purchaseResult);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged, whatever its
        // type.
        throw (T) thrown;
    }
}
