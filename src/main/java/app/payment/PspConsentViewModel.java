/*
 * Drives the screen that asks the user for payment provider consent. The constructor takes its
 * collaborators from the service registry and reads the purchase currently selected in the payment
 * state. It then reports a "PaySheetPaymentPSPConsentShowed" event carrying the payment type,
 * invoice id and purchase id, and leaves the state idle. requestPspConsent turns a granted or
 * denied answer into a request that runs on the IO scheduler and is mapped to a consent status.
 * The result then passes through a further step of this view model and is observed on the main
 * scheduler. Only one request subscription is kept at a time, and onCleared disposes it.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import app.collections.MapBuilder;
import app.checks.Assertions;
import app.deferred.DeferredValue;
import app.enums.PaymentTypeNames;
import app.events.Dispatcher;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import app.reactive.schedulers.PurchaseSchedulers;
import io.reactivex.rxjava3.core.Single;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;

public final class PspConsentViewModel extends ViewModel {
    public final ConsentResultTracker analytics;
    public Disposable consentDisposable;
    public final ConsentStore consentStore;
    public final PaymentStateHolder paymentState;
    public final RequestClientHolder pspConfig;
    public final PaymentExtrasLoader paymentExtrasLoader;
    public final PurchaseId purchaseId;
    /**
     * Starts at LoadingState; the constructor moves it to IdleState once the shown event has been
     * reported.
     */
    public final DeferredValue stateFlow;
    public final Dispatcher stateStore;
    public final ConsentStatus status;
    /** The pay sheet's router; the offer link opens the conditions through its navigator. */
    public final FragmentRouter router;

    public PspConsentViewModel(ConsentStatus consentStatus, PurchaseId purchaseId) {
        // The registry is awaited before any field is set, and each dependency below comes from
        // one of its lazy holders.
        ServiceRegistry services = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        this.status = consentStatus;
        this.purchaseId = purchaseId;
        this.consentStore = services.consentStoreLazy.getValue();
        this.paymentExtrasLoader = services.paymentExtrasLazy.getValue();
        this.paymentState = services.paymentStateHolder.getValue();
        this.pspConfig = services.pspConfigLazy.getValue();
        this.analytics = services.consentResultTracker.getValue();
        this.router = services.router.getValue();
        DeferredValue deferredValue = new DeferredValue(LoadingState.INSTANCE);
        this.stateFlow = deferredValue;
        this.stateStore = new Dispatcher(deferredValue, 15);
        // Zero means there is no purchase or no product type, and in that case the rustore_payment
        // parameter is left out.
        int rustorePaymentType = getRustorePaymentType();
        Purchase purchase = this.paymentState.state.selection.current;
        // With no current purchase the invoice id is null, and the invoiceId parameter is skipped.
        InvoiceId invoiceId = purchase != null ? purchase.invoiceId : null;
        ConsentResultTracker pressureGauge = this.analytics;
        pressureGauge.getClass();
        // The tracker's base parameters go in first, and the consent-specific ones are added after
        // them.
        MapBuilder params = new MapBuilder();
        params.putAll(pressureGauge.paramsSource.getParams());
        if (rustorePaymentType != 0) {
            params.put("rustore_payment", PaymentTypeNames.nameOf(rustorePaymentType));
        }
        if (invoiceId != null) {
            String value = invoiceId.getValue();
            if (value != null) {
                params.put("invoiceId", value);
            }
        }
        params.put("purchaseId", purchaseId.getValue());
        pressureGauge.tracker.requestAd("PaySheetPaymentPSPConsentShowed", params.build());
        // Nothing is loaded before the answer: the consent text and its buttons show.
        this.stateFlow.setValue(IdleState.INSTANCE);
    }

    /**
     * Reads the current purchase on every call instead of caching it, so the result follows later
     * selection changes.
     */
    public final int getRustorePaymentType() {
        ProductType productType;
        Purchase purchase = this.paymentState.state.selection.current;
        if (purchase == null || (productType = purchase.productType) == null) {
            return 0;
        }
        return PaymentUtils.fromProductType(productType);
    }

    public final void requestPspConsent(ConsentStatus status) {
        this.stateFlow.setValue(IdleState.INSTANCE);
        ConsentStore consentStore = this.consentStore;
        PspConsentClient consentClient = (PspConsentClient) consentStore.holder.client;
        // Ordinal 0 is GRANTED and gives true, and ordinal 1 is DENIED and gives false; these
        // numbers follow the enum's declaration order.
        int ordinal = status.ordinal();
        boolean granted;
        if (ordinal != 0) {
            if (ordinal != 1) {
                // NOT_REQUESTED, NOT_REQUIRED and NONE are not answers. They throw an error with an
                // "Unsupported" message, and nothing is sent.
                if (ordinal != 2 && ordinal != 3 && ordinal != 4) {
                    Assertions.unreachable();
                    return;
                }
                throw new IllegalStateException("Unsupported PSP consent status for agreement: " + status);
            }
            granted = false;
        } else {
            granted = true;
        }
        // The request carries only the granted flag; for example, DENIED sends a request built
        // with false.
        ConsentRequest consentRequest = new ConsentRequest(granted);
        Single request = Single.just(consentRequest);
        Scheduler ioScheduler = PurchaseSchedulers.io();
        // The request runs on the IO scheduler, the result is delivered on the main scheduler
        Single subscribed = request.subscribeOn(ioScheduler);
        // Each consent request is turned by the client's request factory into a call that returns
        // a Single.
        MethodReference createRequest = new MethodReference(1, consentClient.requestFactory, RequestFactory.class, "createRequest",
                "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                0, 3);
        // The raw response goes through the response lambda and then through the mapper's
        // mapToModel, which yields a consent status.
        Single mapped = subscribed.flatMap(createRequest::invoke).map(new ResponseLambda(1, 12)::invoke).map(
                new MethodReference(1, consentStore.mapper, PspConsentMapper.class, "mapToModel",
                "mapToModel(Lru/rustore/sdk/pay/internal/psp/consent/data/PspConsentResponseDto;)Lru/rustore/sdk/pay/internal/psp/consent/domain/PspConsentStatus;",
                0, 14)::invoke);
        // Mode 0 of this lambda continues the chain from the mapped status with another Single
        // before delivery.
        ConsentViewModelLambda sideEffect = new ConsentViewModelLambda(this, 0);
        Single withSideEffect = mapped.flatMap(sideEffect::invoke);
        Scheduler mainScheduler = PurchaseSchedulers.main();
        mainScheduler.getClass();
        Single<Object> observed = withSideEffect.observeOn(mainScheduler);
        // Both handlers are bound to this view model, and ConsentResultLambda also keeps the
        // status that was requested.
        ConsentResultLambda onSuccess = new ConsentResultLambda(this, status);
        ConsentViewModelLambda onError = new ConsentViewModelLambda(this, 1);
        // The disposable is kept so onCleared can cancel a pending request; an earlier one is
        // disposed. The observer took the error callback first, as elsewhere: onSuccess gets the
        // error, onError the result.
        if (this.consentDisposable != null) this.consentDisposable.dispose();
        Disposable purchaseDisposable = observed.subscribe(onError::invoke, onSuccess::invoke);
        this.consentDisposable = purchaseDisposable;
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        // Disposing here stops a pending request from delivering into a cleared view model.
        Disposable purchaseDisposable = this.consentDisposable;
        if (purchaseDisposable != null) {
            purchaseDisposable.dispose();
        }
        super.onCleared();
    }
}
