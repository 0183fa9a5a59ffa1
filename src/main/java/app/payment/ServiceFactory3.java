package app.payment;

import android.content.Context;

import app.reactive.schedulers.PurchaseSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.TimeUnit;

/**
 * kind picks the loader variant in build; the no-arg constructor uses kind 1 and leaves context
 * null.
 */
public final class ServiceFactory3 implements loader.LoaderFactory {
    public final int kind;
    public Context context;

    public ServiceFactory3() {
        this.kind = 1;
    }

    public ServiceFactory3(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    public component.ComponentBuilder buildComponent() {
        Context ctx = this.context;
        // context must be set first, otherwise this throws IllegalStateException.
        if (ctx == null) {
            throw new IllegalStateException(Context.class.getCanonicalName().concat(" must be set"));
        } else {
            component.ComponentBuilder builder = new component.ComponentBuilder();
            builder.defaultsProvider = caching.Memoized.of(component.DefaultModule.INSTANCE);
            factories.ValueFactory contextRef = new factories.ValueFactory(ctx, 1);
            builder.contextFactory = contextRef;
            factories.ValueFactory wrappedContext = new factories.ValueFactory(contextRef, 0);
            builder.pairProvider = caching.Memoized.of(new factories.PairFactory(contextRef, wrappedContext, 0));
            factories.ValueFactory storedContext = builder.contextFactory;
            builder.storeFactory = new persistence.StorageFactory(storedContext, 1);
            provide.Provider storageProvider = caching.Memoized.of(new persistence.StorageFactory(storedContext, 0));
            persistence.StorageFactory previousStoreFactory = builder.storeFactory;
            provide.Provider storeProvider = caching.Memoized.of(new factories.PairFactory(previousStoreFactory, storageProvider, 1));
            builder.storeProvider = storeProvider;
            component.ConstantFactory constantFactory = new component.ConstantFactory(1);
            factories.ValueFactory currentContext = builder.contextFactory;
            component.TripleFactory tripleFactory = new component.TripleFactory(currentContext, storeProvider, constantFactory, 1);
            provide.Provider defaultsProvider = builder.defaultsProvider;
            provide.Provider pairProvider = builder.pairProvider;
            scheduling.TaskFactory taskFactory = new scheduling.TaskFactory(defaultsProvider, pairProvider, tripleFactory, storeProvider, storeProvider);
            work.WorkFactory workFactory = new work.WorkFactory(currentContext, pairProvider, storeProvider, tripleFactory, defaultsProvider, storeProvider, storeProvider);
            work.WorkInitFactory workInitFactory = new work.WorkInitFactory(defaultsProvider, storeProvider, tripleFactory, storeProvider);
            builder.componentProvider = caching.Memoized.of(new component.TripleFactory(taskFactory, workFactory, workInitFactory, 0));
            return builder;
        }
    }

    /**
     * Runs the request on the io scheduler with a 30000 ms timeout, and subscribes the whole flow
     * on the background purchase scheduler (also io).
     */
    public Single createRequest(String urlJson) {
        Single sourceFactory = Single.fromCallable(
                new tasks.RequestTask(1, this, urlJson)::invoke
        );
        Single timeoutSource = sourceFactory.timeout(30000L, TimeUnit.MILLISECONDS);
        Single executorSource = timeoutSource.subscribeOn(PurchaseSchedulers.io());

        Scheduler scheduler = PurchaseSchedulers.io();
        scheduler.getClass();
        return executorSource.subscribeOn(scheduler);
    }

    @Override
    public loader.Loader build(loader.LoaderRegistry request) {
        // Kind 4 maps to variant 0 and kind 6 to variant 1. Every other kind, including the
        // default 1, maps to variant 2. context may still be null here.
        switch (this.kind) {
            case 4:
                return new loader.ContextLoader(this.context, 0);
            case 6:
                return new loader.ContextLoader(this.context, 1);
            default:
                return new loader.ContextLoader(this.context, 2);
        }
    }
}
