/*
 * Builds the deferred Single that loads payment extras for a purchase. It first resolves a country
 * code from the last known location on the io scheduler and rewrites any failure there through
 * StringFormatters.extrasMapper. It then chains the request type, the network request from
 * PaymentRequestFactory.createRequest, a step built on the dependencies' helper, and
 * resultHandler.mapToModel. Finally it hands the result to ResultDispatchLambda 10. Because the
 * first stage is deferred, nothing runs until the returned Single is subscribed.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.SdkTheme;

import app.installation.Helper;

import io.reactivex.rxjava3.core.Scheduler;
import app.reactive.schedulers.PurchaseSchedulers;

import io.reactivex.rxjava3.core.Single;

public final class PaymentExtrasLoader {
    public final PaySheetDependencies paySheetDependencies;
    public final PaySheetAnalytics component;
    public final ItemsHolder itemsHolder;
    public final SelectedPaymentMethodHolder dataSource;
    public final ApiClientHolder storage;
    public final PaySheetAnalytics themeProvider;
    /** The discount of the last answer that carried one; ResultDispatchLambda 10 keeps it. */
    public final ExtrasStore extrasStore = new ExtrasStore();
    /** The last answer as the pay sheet offers it (filtered methods, checked selection). */
    public final ExtrasStore extrasRepository = new ExtrasStore();

    public PaymentExtrasLoader(PaySheetDependencies paymentSheetDependencies, PaySheetAnalytics paySheetAnalytics, ItemsHolder itemsHolder, SelectedPaymentMethodHolder paymentDataSource, ApiClientHolder apiClientHolder, PaySheetAnalytics themeProvider) {
        // Only the data source is null-checked; the other dependencies are stored as given.
        paymentDataSource.getClass();
        this.paySheetDependencies = paymentSheetDependencies;
        this.component = paySheetAnalytics;
        this.itemsHolder = itemsHolder;
        this.dataSource = paymentDataSource;
        this.storage = apiClientHolder;
        this.themeProvider = themeProvider;
    }

    public final Single loadPaymentExtras(PurchaseId purchaseId) {
        // A null purchase id throws NullPointerException here, before any stream is built.
        purchaseId.getClass();
        // The theme is read when the Single is built, not when it is subscribed, so a theme change
        // after this call does not reach the request.
        SdkTheme theme = this.themeProvider.getTheme();
        PaySheetDependencies paySheetDependencies = this.paySheetDependencies;
        parsing.ParserHolder helper = paySheetDependencies.helper;
        PaymentExtrasApi api = paySheetDependencies.extrasApi;
        LocationProvider requestContext = api.requestContext;
        // The last known location (LocationSupplier 1; null without a location permission) becomes
        // the country code (ResultDispatchLambda 28), in one step, since the stream carries no null.
        Single source = Single.defer(() -> (Single) new ResultDispatchLambda(requestContext, 28).invoke(new LocationSupplier(requestContext, 1).invoke()));
        Scheduler scheduler = PurchaseSchedulers.io();
        // subscribeOn moves the deferred location lookup off the caller's thread onto the io
        // scheduler.
        Single withContext = source.subscribeOn(scheduler);
        // Only errors from the location stage pass through extrasMapper; failures in the later
        // request stages reach the subscriber unchanged.
        Single mapped = withContext.onErrorResumeNext(error -> Single.error((Throwable) StringFormatters.extrasMapper.invoke((Throwable) error)));
        Single withRequestType = mapped.flatMap(new PaySheetLambda(api, purchaseId, theme, 3)::invoke);
        // Method reference to createRequest on the api's request factory; its descriptor shows
        // that it takes a RequestType and returns a Single.
        CallableReference createRequest = new CallableReference(1, api.requestFactory, PaymentRequestFactory.class, "createRequest",
                "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                0, 27);
        // The order is fixed: the response from the request goes through the helper step,
        // mapToModel turns the response DTO into PaymentExtras, and the model then reaches
        // ResultDispatchLambda 10.
        return withRequestType.flatMap(createRequest::invoke).map(new ResultDispatchLambda(helper, 19)::invoke).map(
                new SelectPaymentMethodAction(1, paySheetDependencies.resultHandler, ResultHandler.class, "mapToModel",
                "mapToModel(Lru/rustore/sdk/pay/internal/payment/extras/data/PaymentExtrasResponseDto;)Lru/rustore/sdk/pay/internal/payment/extras/domain/PaymentExtras;",
                0, 1)::invoke).map(new ResultDispatchLambda(this, 10)::invoke);
    }
}
