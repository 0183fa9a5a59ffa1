/*
 * Builds the reactive chain that performs one payment API request. It fetches from the
 * PaymentStore, passes the result through two AuthRetryMapper steps and a ResultDispatchLambda,
 * and runs the chain on the io scheduler. The constructor gathers the network, device, token and
 * config dependencies those steps read from this factory, and it derives AppVersionInfo from the
 * store holder's context.
 */
package app.payment;

import javax.net.ssl.SSLSocketFactory;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.core.Scheduler;
import app.reactive.schedulers.PurchaseSchedulers;

public final class PaymentRequestFactory {
    /** The kind of SDK build, sent as the Sdk-Type header of each request. */
    public final java.util.concurrent.atomic.AtomicReference<SdkInfo> sdkInfoProvider = new java.util.concurrent.atomic.AtomicReference<>(new SdkInfo("native"));
    /** The host app's version code, sent as the App-Version header when it is known. */
    public final AppVersionInfo config;

    public final RequestContext placeholder;
    public final Object responseParser;

    public final PaymentStore paymentStore;

    public final ConfigProvider configHolder;

    public final DeviceIdProvider deviceIdProvider;

    public final StoreHolder storeHolder;

    public final TokenProvider tokenProvider;

    public final SSLSocketFactory sslSocketFactory;

    public final FallbackRequestExecutor fallbackExecutor;

    /**
     * All nine arguments must be non-null; the first is kept as responseParser.
     */
    public PaymentRequestFactory(Object sslSFactoryHolder, PaymentStore paymentStore, SSLSocketFactory sslSocketFactory, DeviceIdProvider deviceIdProvider, StoreHolder storeHolder, TokenProvider tokenProvider, RequestContext placeholder, ConfigProvider configHolder, FallbackRequestExecutor fallbackExecutor) {
        sslSFactoryHolder.getClass();
        paymentStore.getClass();
        sslSocketFactory.getClass();
        deviceIdProvider.getClass();
        storeHolder.getClass();
        tokenProvider.getClass();
        placeholder.getClass();
        configHolder.getClass();
        fallbackExecutor.getClass();
        this.responseParser = sslSFactoryHolder;
        this.paymentStore = paymentStore;
        this.sslSocketFactory = sslSocketFactory;
        this.deviceIdProvider = deviceIdProvider;
        this.storeHolder = storeHolder;
        this.tokenProvider = tokenProvider;
        this.placeholder = placeholder;
        this.configHolder = configHolder;
        this.fallbackExecutor = fallbackExecutor;
        this.config = new AppVersionInfo(storeHolder.context);
    }

    public final Single createRequest(Request request) {
        request.getClass();
        PaymentStore store = this.paymentStore;
        // The steps run in order: the store fetch, AuthRetryMapper kind 0, then kind 1, then
        // ResultDispatchLambda kind 13. Each flatMap starts only after the previous Single
        // succeeds, and an error in any step skips the rest and reaches the subscriber.
        Single tokenChain = store.fetch(new ServiceSupplier(store, 0)).flatMap(new AuthRetryMapper(this, request, 0)::invoke);
        AuthRetryMapper retryMapper = new AuthRetryMapper(this, request, 1);
        Single retryChain = tokenChain.flatMap(retryMapper::invoke);
        ResultDispatchLambda dispatch = new ResultDispatchLambda(this, 13);
        Single resultChain = retryChain.flatMap(dispatch::invoke);
        Scheduler scheduler = PurchaseSchedulers.io();
        scheduler.getClass();
        // subscribeOn makes the subscription, and so the fetch, start on the io scheduler instead
        // of the caller's thread.
        return resultChain.subscribeOn(scheduler);
    }
}
