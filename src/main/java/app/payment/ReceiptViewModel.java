/*
 * Receipt screen model. On construction it builds the receipt state for the invoice id and sends
 * the PaySheetGetReceiptSended event with the selected purchase's ids and product type. It also
 * schedules one receipt-state read three seconds later on the io scheduler. The result reaches
 * PayMappingLambda on the main scheduler, and onCleared disposes pending work.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import app.events.Dispatcher;
import io.reactivex.rxjava3.disposables.Disposable;
import app.reactive.schedulers.PurchaseSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.TimeUnit;
import app.deferred.DeferredValue;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;

public final class ReceiptViewModel extends ViewModel {
    public final PurchaseRequestHolder receiptRepository;
    public final Dispatcher receiptState;
    public final Disposable disposable;

    public ReceiptViewModel(String invoiceId) {
        super();
        ServiceRegistry serviceRegistry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        PaymentStateHolder paymentStateHolder = serviceRegistry.paymentStateHolder.getValue();
        this.receiptRepository = serviceRegistry.purchaseRequestHolder.getValue();
        PaymentAnalytics receiptContext = serviceRegistry.adsUseCase.getValue();
        TokenRequestHolder tokenRequestHolder = serviceRegistry.tokenRequestHolder.getValue();
        // White-label is on only with a token that enables it; no token means false.
        DeferredValue receiptStore = new DeferredValue(new ReceiptRequest(invoiceId, tokenRequestHolder.state.token != null && tokenRequestHolder.state.token.whiteLabelEnabled));
        this.receiptState = new Dispatcher(receiptStore, 15);

        Purchase purchase = paymentStateHolder.state.selection.current;
        ProductType productType;
        int typeCode;
        // typeCode stays 0 without a selected purchase or product type, and 0 leaves the
        // rustore_payment parameter out.
        if (purchase != null && (productType = purchase.productType) != null) {
            typeCode = PaymentUtils.productTypeCode(productType);
        } else {
            typeCode = 0;
        }
        PurchaseId activePurchaseId = null;
        InvoiceId activeInvoiceId;
        if (purchase != null) {
            activeInvoiceId = purchase.invoiceId;
        } else {
            activeInvoiceId = null;
        }
        if (purchase != null) {
            activePurchaseId = purchase.purchaseId;
        }
        receiptContext.getClass();
        // Keeps insertion order: common parameters first, then rustore_payment, invoiceId and
        // purchaseId, each only when known. A later put overwrites a common key with the same
        // name.
        java.util.LinkedHashMap analyticsParams = new java.util.LinkedHashMap();

        analyticsParams.putAll(receiptContext.paramsSource.commonParams());
        if (typeCode != 0) {
            analyticsParams.put("rustore_payment", PaymentUtils.productTypeName(typeCode));
        }

        if (activeInvoiceId != null) {
            String invoiceValue = activeInvoiceId.getValue();
            if (invoiceValue != null) {
                analyticsParams.put("invoiceId", invoiceValue);
            }
        }

        if (activePurchaseId != null) {
            String purchaseValue = activePurchaseId.getValue();
            if (purchaseValue != null) {
                analyticsParams.put("purchaseId", purchaseValue);
            }
        }

        // The event receives a read-only view of the map.
        java.util.Map build = java.util.Collections.unmodifiableMap(analyticsParams);

        receiptContext.tracker.requestAd("PaySheetGetReceiptSended", build);
        ProviderFactory receiptSource = ProviderFactory.RECEIPT_STATE;
        // Emits once: the callable runs on subscription and its value is held back 3000 ms; by
        // default an error is passed on without the delay.
        Single receiptPoller = Single.fromCallable(receiptSource::invoke).delay(3000L, TimeUnit.MILLISECONDS);
        Scheduler ioScheduler = PurchaseSchedulers.io();
        ioScheduler.getClass();
        Single subscribed = receiptPoller.subscribeOn(ioScheduler);
        Scheduler mainScheduler = PurchaseSchedulers.main();
        mainScheduler.getClass();

        // The subscription starts in the constructor and is kept for onCleared.
        this.disposable = subscribed.observeOn(mainScheduler).subscribe(
                new PayMappingLambda(this, 3)::invoke);
    }

    @Override
    public final void onCleared() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }
}
