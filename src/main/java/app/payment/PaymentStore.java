/*
 * Serializes state updates over a chain of Singles. stateRef holds the newest chain, and each
 * update is flat-mapped onto it, so updates run one after another in call order. updateState
 * installs the new chain with a compare-and-set loop and hands its reference to StateResetAction
 * on success (0) and on failure (1). The constructor only null-checks and stores its seven
 * collaborators.
 */
package app.payment;

import java.util.concurrent.atomic.AtomicReference;

import functions.Supplier;
import io.reactivex.rxjava3.core.Single;

public final class PaymentStore {
    public final ScreenDependencies api;
    public final ContextSettings scheduler;
    public final AuthorizationStateReference logger;
    public final ValueRef storage;
    public final ReferenceHolder config;
    public final TokenProvider mapper;
    public final RequestState errorHandler;
    public final Single initialState;
    public final AtomicReference stateRef;

    public PaymentStore(ScreenDependencies screenDependencies, ContextSettings contextSettings, AuthorizationStateReference referenceHolder, ValueRef valueRef, ReferenceHolder referenceHolder2, TokenProvider resultMappings, RequestState requestState) {
        screenDependencies.getClass();
        contextSettings.getClass();
        referenceHolder.getClass();
        valueRef.getClass();
        referenceHolder2.getClass();
        resultMappings.getClass();
        requestState.getClass();
        this.api = screenDependencies;
        this.scheduler = contextSettings;
        this.logger = referenceHolder;
        this.storage = valueRef;
        this.config = referenceHolder2;
        this.mapper = resultMappings;
        this.errorHandler = requestState;
        ProviderFactory initial = ProviderFactory.INITIAL_STATE;
        // fromCallable runs the callable for each subscriber, not once when the store is built.
        this.initialState = Single.fromCallable(initial::invoke);
        this.stateRef = new AtomicReference<>(initialState);
    }

    /**
     * The payment session a request is sent with: asked through supplier in turn with the other
     * state updates, as updateState does.
     */
    public final Single fetch(Supplier supplier) {
        return updateState(supplier);
    }

    public final Single updateState(Supplier updater) {
        while (true) {
            AtomicReference stateRef = this.stateRef;
            Single current = (Single) stateRef.get();
            // Filled with this update's Single only after both reset actions capture it, so they
            // can refer to the chain they belong to.
            AtomicReference storage = new AtomicReference<>();
            current.getClass();
            StateUpdateStep errorAdapter = new StateUpdateStep(updater);
            // Runs after current emits; an error in an earlier update propagates through this one
            // and skips the updater.
            Single created = current.flatMap(errorAdapter::invoke);
            StateResetAction onSuccess = new StateResetAction(this, storage, 0);
            Single onSuccessFilter = created.doOnSuccess(onSuccess::invoke);
            StateResetAction onFailure = new StateResetAction(this, storage, 1);
            Single mapped = onSuccessFilter.doOnError(onFailure::invoke);
            storage.set(mapped);
            // Retry with a fresh state only when another thread replaced it in the meantime
            do {
                // The caller gets the chain mapped through StringFormatters.ERROR_MAPPER, while
                // stateRef keeps the unmapped chain for the next update to build on.
                if (stateRef.compareAndSet(current, mapped)) {
                    return mapped.map(StringFormatters.ERROR_MAPPER::invoke);
                }
            } while (stateRef.get() == current);
        }
    }
}
