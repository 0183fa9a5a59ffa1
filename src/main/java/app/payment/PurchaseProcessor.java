/*
 * Acts on the payment method a user picks for a purchase. processPaymentMethod first logs the
 * choice to analytics. It then either starts a payment request itself (Google Pay through the
 * new-card use case, card through the interactor) or forwards the choice to the host callback for
 * bank, SBP binding, SberPay, mobile and no-binding methods. Requests are observed on the main
 * scheduler, and their Disposable goes to the caller's checker. Unsupported kinds are sent to the
 * crash reporter and then, through reportError, to the host as a failed purchase built from the
 * current selection in the state holder.
 */
package app.payment;

import crash.CrashReporter;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.core.Scheduler;
import app.reactive.schedulers.PurchaseSchedulers;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.OrderId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.RuStorePaymentException;

public final class PurchaseProcessor {

    public final PaymentAnalytics analytics;

    public final PaymentInteractor interactor;
    public final NewCardPaymentUseCase newCardUseCase;

    public final PurchaseTypeController purchaseTypeController;

    public final StateListenerBinder listenerBinder;

    public final PaymentStateHolder stateHolder;

    public final HostWrapper host;

    public final ApiHolder apiHolder;
    public final CrashReporterHolder crashReporterHolder;

    /** The stages of the payment whose page the processor opened (PaymentStages). */
    public final PaymentStageEmitter emitter = new PaymentStageEmitter();

    public PurchaseProcessor(NewCardPaymentUseCase newCardUseCase, PaymentInteractor interactor, ApiHolder apiHolder, PurchaseTypeController purchaseTypeController, StateListenerBinder listenerBinder, PaymentStateHolder stateHolder, HostWrapper hostWrapper, PaymentAnalytics analytics, CrashReporterHolder crashReporterHolder) {
        newCardUseCase.getClass();
        interactor.getClass();
        apiHolder.getClass();
        purchaseTypeController.getClass();
        listenerBinder.getClass();
        stateHolder.getClass();
        hostWrapper.getClass();
        analytics.getClass();
        crashReporterHolder.getClass();
        this.newCardUseCase = newCardUseCase;
        this.interactor = interactor;
        this.apiHolder = apiHolder;
        this.purchaseTypeController = purchaseTypeController;
        this.listenerBinder = listenerBinder;
        this.stateHolder = stateHolder;
        this.host = hostWrapper;
        this.analytics = analytics;
        this.crashReporterHolder = crashReporterHolder;
    }

    /**
     * Builds a PurchaseFailure from stateHolder.state.selection.current; when nothing is selected,
     * every purchase field and the sandbox flag are null and only the error is set.
     */
    public final void reportError(Throwable error) {
        Purchase purchaseInfo = stateHolder.state.selection.current;
        Boolean noValue = null;
        PurchaseId purchaseId = purchaseInfo != null ? purchaseInfo.purchaseId : null;
        InvoiceId invoiceId = purchaseInfo != null ? purchaseInfo.invoiceId : null;
        OrderId orderId = purchaseInfo != null ? purchaseInfo.orderId : null;
        ProductDetails productDetails = purchaseInfo != null ? purchaseInfo.productDetails : null;
        Quantity quantity;
        // Quantity exists only for SimpleProductInfo details; other or absent details leave it
        // null.
        if (productDetails instanceof SimpleProductInfo) {
            SimpleProductInfo simpleProductInfo = (SimpleProductInfo) productDetails;
            quantity = simpleProductInfo.quantity;
        } else {
            quantity = null;
        }
        ProductId productId = purchaseInfo != null ? purchaseInfo.productId : null;
        PurchaseType purchaseType = purchaseInfo != null ? purchaseInfo.purchaseType : null;
        ProductType productType = purchaseInfo != null ? purchaseInfo.productType : null;
        Boolean enabled = purchaseInfo != null ? Boolean.valueOf(purchaseInfo.sandbox) : noValue;
        final PurchaseFailure purchaseFailure = new PurchaseFailure(orderId, purchaseId, productId, invoiceId, quantity, purchaseType, enabled, productType, error);
        HostWrapper hostWrapper = this.host;
        hostWrapper.callback.onPurchaseFailed(purchaseFailure, false);
    }

    /**
     * The instanceof checks run in order and the first match returns; a method matching none of
     * them is only logged to analytics. The type argument goes to analytics and is used nowhere
     * else here.
     */
    public final void processPaymentMethod(PurchaseId purchaseId, InvoiceId invoiceId, ProductType productType, PaymentMethod paymentMethod, int type, PurchaseCallbackLambda infoCallback, PaymentEventHandler purchaseBindingChecker) {
        this.analytics.logPaymentMethod(PaymentUtils.fromProductType(productType), invoiceId, purchaseId, paymentMethod, type);
        if (paymentMethod instanceof GooglePayPaymentMethod) {
            // infoCallback runs before the new-card Single is created; the card branch does the
            // same.
            infoCallback.invoke();
            Single with = newCardUseCase.createPaymentWithNewCard(purchaseId, invoiceId);
            Scheduler scheduler = PurchaseSchedulers.main();
            scheduler.getClass();
            // observeOn main makes both the success handler (PurchaseFlowHandler kind 1) and the
            // error handler (ResultHandlerLambda kind 3) run on the main thread.
            Single<Object> upstream = with.observeOn(scheduler);
            ResultHandlerLambda resultHandler = new ResultHandlerLambda(this, 3);
            PurchaseFlowHandler flowHandler = new PurchaseFlowHandler(this, productType, invoiceId, purchaseId, 1);
            Disposable observer = upstream.subscribe(flowHandler::invoke, resultHandler::invoke);
            // The Disposable is handed to purchaseBindingChecker; this method keeps no reference
            // to it.
            purchaseBindingChecker.invoke(observer);
            return;
        }
        boolean isBank = paymentMethod instanceof BankMethod;
        HostWrapper hostWrapper = this.host;
        if (isBank) {
            String str = ((BankMethod) paymentMethod).value;
            // Bank methods pass only their string value to the host; no request is made here.
            hostWrapper.callback.onBankSelected(str);
            return;
        }
        if (paymentMethod instanceof NoBinding) {
            hostWrapper.callback.onNoBindingSelected(purchaseId);
            return;
        }
        // SBP bindings forward both the binding id and the purchase id.
        if (paymentMethod instanceof SbpBinding) {
            String str2 = ((SbpBinding) paymentMethod).bindingId;
            hostWrapper.callback.onSbpBindingSelected(str2, purchaseId);
            return;
        }
        if (paymentMethod instanceof SberPayMethod) {
            hostWrapper.callback.onSberPaySelected(purchaseId);
            return;
        }
        if (paymentMethod instanceof CardPaymentMethod) {
            infoCallback.invoke();
            Single activityResult = interactor.createPayment(purchaseId, invoiceId);
            Scheduler mainScheduler = PurchaseSchedulers.main();
            mainScheduler.getClass();
            Single<Object> upstream2 = activityResult.observeOn(mainScheduler);
            ResultHandlerLambda resultHandler2 = new ResultHandlerLambda(this, 2);
            // Same shape as the Google Pay branch, but through interactor.createPayment, with
            // PurchaseFlowHandler kind 0 and ResultHandlerLambda kind 2.
            PurchaseFlowHandler flowHandler2 = new PurchaseFlowHandler(this, productType, invoiceId, purchaseId, 0);
            Disposable observer2 = upstream2.subscribe(flowHandler2::invoke, resultHandler2::invoke);
            purchaseBindingChecker.invoke(observer2);
            return;
        }
        if (paymentMethod instanceof MobileMethod) {
            hostWrapper.callback.onMobileSelected(purchaseId);
            return;
        }
        // DefaultErrorMapper and UnsupportedResult both count as unsupported. A common payment
        // exception, with no cause and the method's toString in its message, is first reported to
        // the crash reporter session and then passed to reportError, so the host's
        // onPurchaseFailed receives it.
        if ((paymentMethod instanceof DefaultErrorMapper) || (paymentMethod instanceof UnsupportedResult)) {
            final String message = "Unsupported payment method: " + paymentMethod;
            final RuStorePaymentException.RuStorePaymentCommonException ruStorePaymentCommonException = new RuStorePaymentException.RuStorePaymentCommonException(message, null);
            CrashReporterHolder crashReporterHolder = this.crashReporterHolder;
            CrashReporter.report(crashReporterHolder.session, ruStorePaymentCommonException);
            reportError(ruStorePaymentCommonException);
        }
    }
}
