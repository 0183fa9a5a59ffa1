/*
 * Immutable bundle of eleven collaborators: screen, view-model, repository, payment-state and
 * cache holders, a callback source, a helper, an RxJava Scheduler and a crash reporter holder.
 * Code that receives one reference can reach all of them. It has no behavior of its own; each
 * field is assigned once in the constructor.
 */
package app.payment;

import app.installation.CallbackSource;
import app.installation.Helper;
import io.reactivex.rxjava3.core.Scheduler;

public final class ScreenComponents {
    public final ScreenHolder2 screenHolder2;
    public final ResultHolder3 resultHolder3;
    public final ViewModelHolder viewModelHolder;
    public final ScreenHolder3 screenHolder3;
    public final RepositoryHolder repositoryHolder;
    public final PaymentStateHolder paymentStateHolder;
    public final CacheHolder cache;
    public final CallbackSource callbackSource;
    public final Helper helper;
    public final Scheduler scheduler;
    public final CrashReporterHolder errorReporter;

    /**
     * Arguments are stored in order without null checks. Two are renamed on storage: cacheHolder
     * becomes cache and crashReporterHolder becomes errorReporter.
     */
    public ScreenComponents(ScreenHolder2 screenHolder2, ResultHolder3 resultHolder3, ViewModelHolder viewModelHolder,
                            ScreenHolder3 screenHolder3, RepositoryHolder repositoryHolder,
                            PaymentStateHolder paymentStateHolder, CacheHolder cacheHolder,
                            CallbackSource callbackSource, Helper helper,
                            Scheduler scheduler, CrashReporterHolder crashReporterHolder) {
        this.screenHolder2 = screenHolder2;
        this.resultHolder3 = resultHolder3;
        this.viewModelHolder = viewModelHolder;
        this.screenHolder3 = screenHolder3;
        this.repositoryHolder = repositoryHolder;
        this.paymentStateHolder = paymentStateHolder;
        this.cache = cacheHolder;
        this.callbackSource = callbackSource;
        this.helper = helper;
        this.scheduler = scheduler;
        this.errorReporter = crashReporterHolder;
    }
}
