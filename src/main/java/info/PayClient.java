/*
 * Sets up the pay SDK's client state from a Context: configuration, lazily held session and
 * payment objects, a cache map, dispatchers and an error handler. getSession returns the value of
 * the session lazy, whose provider is InfoProvider kind 1.
 */
package info;

import android.content.Context;

import app.payment.ContextLazyHolder;

import client.HttpClient;

import db.Lazy;
import db.LazyMode;
import db.Lifecycle;

import app.events.Dispatcher;

import errors.ErrorHandler;

import session.Session;

public final class PayClient {

    public final ErrorHandler errorHandler;

    public volatile boolean initialized;

    public final String appId;

    public final ConfigHolder clientConfig;

    public final Context context;

    public final Dispatcher logger;

    public final Object session;

    public final Object paymentLazy;

    public final ConcurrentMapHolder cache;

    public final Dispatcher networkFactory;

    public final ContextLazyHolder storageFactory;

    public PayClient(Context context1) {
        // The first holder's supplier is kind 0, since its constructor ignores the holder. Its
        // supplier and HTTP client are then copied into a second holder, which becomes
        // clientConfig.
        ConfigHolder entity = new ConfigHolder();
        entity.config = new ConfigSupplier(entity);
        entity.httpClient = new HttpClient();
        ConfigHolder holder = new ConfigHolder();
        holder.config = entity.config;
        holder.httpClient = entity.httpClient;
        appId = "ru.rustore.sdk.pay";
        this.clientConfig = holder;
        // Only this field keeps the application context; the dispatchers, storage holder and error
        // handler receive the context as passed.
        this.context = context1.getApplicationContext();
        InfoProvider sessionProvider = new InfoProvider(this, 1);
        // Both lazies use LazyMode.PUBLICATION; the session one uses InfoProvider kind 1, the
        // payment one kind 0.
        LazyMode mode = LazyMode.PUBLICATION;
        session = Lifecycle.lazy(mode, sessionProvider);
        paymentLazy = Lifecycle.lazy(mode, new InfoProvider(this, 0));
        cache = new ConcurrentMapHolder(0);
        networkFactory = new Dispatcher(context1, 4);
        storageFactory = new ContextLazyHolder(context1, 1);
        logger = new Dispatcher(12);
        errorHandler = new ErrorHandler(context1);
    }

    public final Session getSession() {
        // session is stored as Object, so this cast requires it to be the Lazy built in the
        // constructor.
        return (Session) ((Lazy) this.session).getValue();
    }
}
