/*
 * Assembles a Single that loads payment state from the profile store and passes the result through
 * two mapping stages, one from the use case and one from this factory.
 */
package app.payment;

import io.reactivex.rxjava3.core.Single;

public final class StateFlowFactory {

    public final PaymentMethodsUseCase store;

    public final EffectSource effects;

    public StateFlowFactory(PaymentMethodsUseCase paymentMethodsUseCase, EffectSource effectSource) {
        this.store = paymentMethodsUseCase;
        this.effects = effectSource;
    }

    public final Single buildStateFlow() {
        PaymentMethodsUseCase paymentMethodsUseCase = this.store;
        PaymentStore paymentStore = paymentMethodsUseCase.source.profile;
        // updateState on the profile store, driven by a ServiceSupplier over that store, yields a
        // load result whose data is extracted by ResultMapper2.loadResultData.
        Single singleOperatorChain = paymentStore.updateState(new ServiceSupplier(paymentStore, 0)).map(ResultMapper2.loadResultData::invoke);
        ResultDispatchLambda dispatch = new ResultDispatchLambda(paymentMethodsUseCase, 29);
        // The flatMap stage hands the data to the use case's dispatcher, and this factory's own
        // mapping runs after it. Both stages run only when the upstream Single emits.
        return singleOperatorChain.flatMap(dispatch::invoke).map(new ResultDispatchLambda(this, 7)::invoke);
    }
}
