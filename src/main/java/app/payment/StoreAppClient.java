/*
 * Builds a deferred Single on each createRequest call. Nothing contacts the store app until the
 * Single is subscribed, and each subscription calls the connector's invoke again.
 */
package app.payment;

import android.content.Context;

import app.reactive.schedulers.PurchaseSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.TimeUnit;

/**
 * Requests to the store app, bound to the app context: createRequest asks its payment info
 * provider for the payment session. The no-arg constructor uses kind 1 and leaves context null.
 */
public final class StoreAppClient {
    public final int kind;
    public Context context;

    public StoreAppClient() {
        this.kind = 1;
    }

    public StoreAppClient(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * Asks the store app's payment info provider for the payment session of this app (the
     * context's package; a production session, as no sandbox option is given at start); emits the
     * session JSON. Fails with StoreNotInstalled or ProviderNotFound when the store app or its
     * provider is missing, and times out after 30000 ms. Runs on the io scheduler.
     */
    public Single<Object> createRequest() {
        PaymentServiceConnector connector = new PaymentServiceConnector(this.context, false);
        Single<Object> sourceFactory = Single.create(connector::invoke);
        // With no result within 30000 ms the Single fails with TimeoutException, and the
        // connector's emitter is disposed.
        Single<Object> timeoutSource = sourceFactory.timeout(30000L, TimeUnit.MILLISECONDS);
        Scheduler scheduler = PurchaseSchedulers.io();
        // subscribeOn moves the subscription, and with it the connector's work, to the io
        // scheduler, whichever thread subscribes.
        return timeoutSource.subscribeOn(scheduler);
    }
}
