/*
 * ViewModel that turns error messages into purchase failure results. Both constructors fill the
 * same collaborators from the ServiceRegistry returned by ASYNC_RESULT_HOLDER.await(), and each
 * starts a fresh DeferredValue with a Dispatcher bound to it. An error flows from handleError to
 * reportFailure to sendPurchaseFailure. On that path it is reported to the crash reporter, matched
 * against the current request and selection, and handed to the product cache's results.
 * Disposables kept in the subscriptions list are disposed when the ViewModel is cleared.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import crash.CrashReporter;
import app.deferred.DeferredValue;
import io.reactivex.rxjava3.disposables.Disposable;
import app.events.Dispatcher;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.OrderId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.RuStorePaymentException;

public final class CheckoutViewModel extends ViewModel {
    public int counter;
    public final ScreenHolder2 screenHolder;
    public final ResultHolder3 resultHolder;
    public final ScreenHolder3 screen;
    public final PaymentStateHolder stateHolder;
    public final ResponseConfigPair analytics;
    public final Constants constants;
    public final AnalyticsDependencies analyticsDependencies;
    public final ProductCache productCache;
    public final CrashReporterHolder crashReporterHolder;
    public final DeferredValue state;
    public final Dispatcher dispatcher;
    public final ArrayList subscriptions;
    public final ViewModelHolder viewModelHolder;
    public final CheckoutSession checkout;
    public final StateWrapper stateWrapper;
    public final PaySheetAnalytics paySheetAnalytics;

    /**
     * The container's form (DependencyProvider 20): the payment collaborators it shares with the
     * payment use cases come as arguments; the screen state, analytics and caches come from the
     * started registry as in the no-argument form.
     */
    public CheckoutViewModel(ViewModelHolder viewModelHolder, ResultHolder3 resultHolder, CrashReporterHolder crashReporterHolder, CheckoutSession checkoutSession, StateWrapper stateWrapper, PaySheetAnalytics paySheetAnalytics, ScreenHolder2 screenHolder) {
        // Fields not passed as arguments are read from the registry's holders through getValue.
        ServiceRegistry serviceRegistry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        this.viewModelHolder = viewModelHolder;
        this.checkout = checkoutSession;
        this.stateWrapper = stateWrapper;
        this.paySheetAnalytics = paySheetAnalytics;
        this.screenHolder = screenHolder;
        this.resultHolder = resultHolder;
        this.crashReporterHolder = crashReporterHolder;
        this.screen = serviceRegistry.screenHolder3.getValue();
        this.stateHolder = serviceRegistry.paymentStateHolder.getValue();
        this.analytics = serviceRegistry.responseConfigPairLazy.getValue();
        this.constants = serviceRegistry.constants.getValue();
        this.analyticsDependencies = serviceRegistry.analyticsDependencies.getValue();
        this.productCache = serviceRegistry.productCache.getValue();
        // Each instance gets its own state starting at Defaults.value. The dispatcher is built
        // over that same state, so it has to be created after it.
        this.state = new DeferredValue(Defaults.value);
        this.dispatcher = new Dispatcher(this.state, 15);
        this.subscriptions = new ArrayList<>();
    }

    /**
     * No-argument form in which every collaborator is read from the registry, including those the
     * other constructor takes as arguments.
     */
    public CheckoutViewModel() {
        ServiceRegistry serviceRegistry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        this.screenHolder = serviceRegistry.screenHolder2.getValue();
        this.resultHolder = serviceRegistry.resultHolder3.getValue();
        this.screen = serviceRegistry.screenHolder3.getValue();
        RepositoryHolder repositoryHolder = serviceRegistry.repositoryHolder.getValue();
        this.stateHolder = serviceRegistry.paymentStateHolder.getValue();
        this.analytics = serviceRegistry.responseConfigPairLazy.getValue();
        this.constants = serviceRegistry.constants.getValue();
        this.analyticsDependencies = serviceRegistry.analyticsDependencies.getValue();
        this.productCache = serviceRegistry.productCache.getValue();
        this.crashReporterHolder = serviceRegistry.crashReporterHolder.getValue();
        this.state = new DeferredValue(Defaults.value);
        this.dispatcher = new Dispatcher(this.state, 15);
        this.subscriptions = new ArrayList<>();
        this.viewModelHolder = serviceRegistry.viewModelHolder.getValue();
        this.checkout = serviceRegistry.checkoutSession.getValue();
        this.stateWrapper = serviceRegistry.stateWrapper.getValue();
        this.paySheetAnalytics = serviceRegistry.paySheetAnalytics.getValue();
    }

    /**
     * Builds and publishes a PurchaseFailure for the given purchase. A null purchase is allowed:
     * every id, the quantity, both types and the sandbox flag become null, and the failure carries
     * only the message. For example, a purchase with sandbox true gives Boolean.TRUE, while a null
     * purchase gives null rather than false.
     */
    public final void sendPurchaseFailure(Purchase parentTransactionClient, String str) {
        PurchaseId purchaseId = parentTransactionClient == null ? null : parentTransactionClient.purchaseId;
        InvoiceId invoiceId = parentTransactionClient == null ? null : parentTransactionClient.invoiceId;
        OrderId orderId = parentTransactionClient == null ? null : parentTransactionClient.orderId;
        Quantity quantity = parentTransactionClient == null ? null : parentTransactionClient.details.getQuantity();
        ProductId productId = parentTransactionClient == null ? null : parentTransactionClient.productId;
        PurchaseType purchaseType = parentTransactionClient == null ? null : parentTransactionClient.purchaseType;
        ProductType productType = parentTransactionClient == null ? null : parentTransactionClient.productType;
        Boolean sandbox = parentTransactionClient == null ? null : Boolean.valueOf(parentTransactionClient.sandbox);
        // The message str becomes the exception's message with no cause, and the exception is
        // attached to the failure.
        RuStorePaymentException.RuStorePaymentCommonException ruStorePaymentCommonException = new RuStorePaymentException.RuStorePaymentCommonException(str, null);
        PurchaseFailure purchaseFailure = new PurchaseFailure(orderId, purchaseId, productId, invoiceId, quantity, purchaseType, sandbox, productType, ruStorePaymentCommonException);
        ProductCache productCache = this.productCache;
        // Hands the failure to the product cache's results, with false as the second argument.
        productCache.results.send(purchaseFailure, false);
    }

    /**
     * Entry point for a failure message. The message is first reported to the crash reporter
     * session as a common payment exception, then turned into a purchase failure by reportFailure,
     * so both receive the same text.
     */
    public final void handleError(String str) {
        RuStorePaymentException.RuStorePaymentCommonException exception = new RuStorePaymentException.RuStorePaymentCommonException(str, null);
        CrashReporterHolder crashReporterHolder = this.crashReporterHolder;
        CrashReporter.report(crashReporterHolder.session, exception);
        reportFailure(str);
    }

    public final void reportFailure(String str) {
        // The screen's current request decides which purchase the failure refers to. When a
        // request is present, the payment state's current selection is used, and that selection
        // may itself be null. When there is no request, the failure carries no purchase data.
        ProductRequest request = (ProductRequest) this.screen.screen.id.current;
        if (request != null) {
            sendPurchaseFailure(this.stateHolder.state.selection.current, str);
            return;
        }
        if (request == null) {
            sendPurchaseFailure(null, str);
        }
    }

    @Override
    public final void onCleared() {
        // Disposes every collected subscription before the base cleanup runs, so no stream keeps
        // calling into this ViewModel after it is cleared.
        ArrayList subscriptions = this.subscriptions;
        int size = subscriptions.size();
        for (int i = 0; i < size; i++) {
            Disposable disposable = (Disposable) subscriptions.get(i);
            disposable.dispose();
        }
        super.onCleared();
    }
}
