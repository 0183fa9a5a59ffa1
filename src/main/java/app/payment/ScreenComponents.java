package app.payment;

import app.installation.CallbackSource;
import app.installation.Helper;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Immutable bundle of screen collaborators supplied in one constructor call.
 */
public final class ScreenComponents {
    public final ScreenHolder2 router;
    public final ResultHolder3 holder;
    public final ViewModelHolder session;
    public final ScreenHolder3 user;
    public final RepositoryHolder billing;
    public final PaymentStateHolder navigation;
    public final CacheHolder cache;
    public final CallbackSource clock;
    public final Helper timer;
    public final Scheduler scheduler;
    public final SessionHolder2 analytics;

    public ScreenComponents(ScreenHolder2 screenHolder2, ResultHolder3 resultHolder3, ViewModelHolder viewModelHolder,
                            ScreenHolder3 screenHolder3, RepositoryHolder repositoryHolder,
                            PaymentStateHolder paymentStateHolder, CacheHolder cacheHolder,
                            CallbackSource callbackSource, Helper helper,
                            Scheduler scheduler, SessionHolder2 sessionHolder2) {
        // Arguments are assigned strictly by parameter position. Callers must follow the
        // constructor order, because several holder types look alike and a swap between same-typed
        // slots would go unnoticed.
        this.router = screenHolder2;
        this.holder = resultHolder3;
        this.session = viewModelHolder;
        this.user = screenHolder3;
        this.billing = repositoryHolder;
        this.navigation = paymentStateHolder;
        this.cache = cacheHolder;
        this.clock = callbackSource;
        this.timer = helper;
        this.scheduler = scheduler;
        this.analytics = sessionHolder2;
    }
}
