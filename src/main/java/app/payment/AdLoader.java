/*
 * Fires an analytics event without waiting for it. requestAd picks how the event is produced from
 * which of two packages is installed, wraps that work in a Single, moves it off the caller's
 * thread, maps any failure and subscribes, so the call returns at once. The StoreAppClient
 * supplies the Context for the package checks, and the AdsSource supplies the metrics sender and
 * its scheduler. The success value is dropped and errors go to a shared handler.
 */
package app.payment;

import android.content.Context;

import app.metrics.api.MetricsEvent;
import app.payment.ads.AdsSource;


import app.metrics.MetricsEventSender;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.core.Scheduler;
import app.reactive.schedulers.PurchaseSchedulers;

import utils.PackageChecks;

public final class AdLoader {

    public final StoreAppClient storeAppClient;

    public final AdsSource adsSource;

    public final Context context;

    public AdLoader(StoreAppClient storeAppClient, AdsSource adsSource, Context context) {
        this.storeAppClient = storeAppClient;
        this.adsSource = adsSource;
        this.context = context;
    }

    // Runs locally when ru.vk.store.qa or ru.vk.store is installed, otherwise sends the request
    // through the network config on its scheduler.
    /** Sends the named analytics event with its params: the same request as requestAd. */
    public final void send(String name, java.util.Map<String, String> params) {
        requestAd(name, params);
    }

    public final void requestAd(String str, java.util.Map<String, String> analyticsParams) {
        StoreAppClient storeAppClient = this.storeAppClient;
        Single source;
        if (PackageChecks.isPackageInstalled(storeAppClient.context, "ru.vk.store.qa")) {
            ActionRunner runner = new ActionRunner(this, str, analyticsParams, 4);
            source = Single.fromCallable(runner::invoke);
        } else if (PackageChecks.isPackageInstalled(storeAppClient.context, "ru.vk.store")) {
            ActionRunner runner = new ActionRunner(this, str, analyticsParams, 4);
            source = Single.fromCallable(runner::invoke);
        } else {
            // The event's timestamp is taken here, when requestAd is called, not later when the
            // Single is subscribed and the callable runs.
            MetricsEvent adRequest = new MetricsEvent(str, System.currentTimeMillis(), analyticsParams);
            MetricsEventSender networkConfig = this.adsSource.networkConfig;
            PaymentStepLambda step = new PaymentStepLambda(15, networkConfig, adRequest);
            Single singleSubscriber = Single.fromCallable(step::invoke);
            Scheduler purchaseScheduler = networkConfig.scheduler;
            source = singleSubscriber.subscribeOn(purchaseScheduler);
        }
        // In RxJava the subscribeOn nearest the source decides where the callable runs. The
        // metrics branch therefore still runs on its sender's scheduler, and only the package
        // branches run on the io scheduler.
        Scheduler otherScheduler = PurchaseSchedulers.io();
        Single singleChain = source.subscribeOn(otherScheduler);
        ResultMapper2 resultMapper = ResultMapper2.Companion.getTIMEOUT_MAPPER();
        // Each error is passed through TIMEOUT_MAPPER and re-emitted, so the handler below
        // receives the mapped throwable rather than the original one.
        Single errorBoth = singleChain.onErrorResumeNext(error -> Single.error((Throwable) resultMapper.invoke(error)));
        ResultMapper2 stateAction = ResultMapper2.Companion.getERROR_UNIT();
        // The Disposable that subscribe returns is not kept, so nothing here can cancel a pending
        // request.
        errorBoth.subscribe(value -> { }, stateAction::invoke);
    }
}
