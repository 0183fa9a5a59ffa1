package app.payment;

import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLSocketFactory;

import io.reactivex.rxjava3.core.Single;
import app.reactive.schedulers.PurchaseSchedulers;

/**
 * Holds the network collaborators, all final and set once, and builds request flows from them.
 */
public final class NetworkModule {
    public final NetworkConfig config;
    public final SSLSocketFactory socketFactory;
    public final DeviceIdProvider cookieJar;
    public final StoreHolder logger;
    public final PlaceholderC retryPolicy;
    public final ErrorMapper errorMapper;
    public final FallbackRequestExecutor dispatcher;
    /** The kind of SDK build, sent as the Sdk-Type header of each request. */
    public final AtomicReference<SdkInfo> sdkInfoProvider = new AtomicReference<>(new SdkInfo("native"));
    /** The host app's version code, sent as the App-Version header when it is known. */
    public final AppVersionInfo appInfo;

    public NetworkModule(NetworkConfig networkConfig,
                         SSLSocketFactory sSLSocketFactory,
                         DeviceIdProvider cookieJar,
                         StoreHolder logger,
                         PlaceholderC httpLoggingInterceptor,
                         ErrorMapper errorInterceptor,
                         FallbackRequestExecutor fallbackExecutor) {
        this.config = networkConfig;
        this.socketFactory = sSLSocketFactory;
        this.cookieJar = cookieJar;
        this.logger = logger;
        this.retryPolicy = httpLoggingInterceptor;
        this.errorMapper = errorInterceptor;
        this.dispatcher = fallbackExecutor;
        this.appInfo = new AppVersionInfo(logger.context);
    }

    /**
     * Runs an ActionRunner for str and request, with its errors mapped through
     * FallbackHandler. The result is mapped through ResponseValidator, and the flow is subscribed on
     * PurchaseSchedulers.io().
     */
    public final Single createRequestFlow(String str, Request request) {
        return Single.fromCallable(new ActionRunner(this, str, request, 3)::invoke).onErrorResumeNext(error -> Single.error((Throwable) new FallbackHandler(this).invoke(error))).map(new ResponseValidator(this)::invoke).subscribeOn(PurchaseSchedulers.io());
    }

    /**
     * Sends request to baseUrl plus its endpoint: the same flow as createRequestFlow (PayActionLambda
     * 15 sends the store's public requests this way).
     */
    public final Single execute(String baseUrl, Request request) {
        return createRequestFlow(baseUrl, request);
    }
}
