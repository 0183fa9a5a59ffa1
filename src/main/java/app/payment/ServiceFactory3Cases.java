// First-commit code cut from StoreAppClient.java (its loader factory: buildComponent, the old createRequest, build), kept out of the build.
/**
 * kind picks the loader variant in build; the no-arg constructor uses kind 1 and leaves context
 * null.
 */
public final class StoreAppClient implements loader.LoaderFactory {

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
     * Runs the request on ExecutorPool.io with a 30000 timeout applied by Timeouts.withTimeout,
     * and delivers the result on the background purchase scheduler.
     */
    public reactive.NetworkRequest createRequest(String urlJson) {
        reactive.PurchaseSourceFactory sourceFactory = new reactive.PurchaseSourceFactory(
                new tasks.RequestTask(1, this, urlJson)
        );
        reactive.TimeoutSource timeoutSource = ext.Timeouts.withTimeout(sourceFactory, 30000L);
        reactive.ExecutorSource executorSource = new reactive.ExecutorSource(timeoutSource, executors.ExecutorPool.io, 2);

        core.Lazy2 schedulersLazy = schedulers.PurchaseSchedulers.holder;
        schedulers.PurchaseScheduler scheduler = schedulers.PurchaseSchedulers.background();
        scheduler.getClass();
        return new reactive.NetworkRequest(executorSource, scheduler, 1);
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
