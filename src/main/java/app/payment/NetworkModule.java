package app.payment;

import javax.net.ssl.SSLSocketFactory;

import core.Sdk;
import rx.FallbackSourceFactory;
import rx.NetworkRequest;
import rx.PurchaseSourceFactory;
import schedulers.PurchaseSchedulers;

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
    }

    /**
     * Wraps an ActionRunner for str and request in a FallbackSourceFactory together with
     * FallbackHandler. The result is mapped through ResponseValidator, and the flow is built on
     * PurchaseSchedulers.io().
     */
    public final NetworkRequest createRequestFlow(String str, Request request) {
        return new NetworkRequest(Sdk.map(new FallbackSourceFactory(new PurchaseSourceFactory(new ActionRunner(this, str, request, 3)), new FallbackHandler(this), 2), new ResponseValidator(this)), PurchaseSchedulers.io(), 1);
    }
}
