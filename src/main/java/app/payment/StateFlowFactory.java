package app.payment;

import ed.SingleOperators;
import kf.SingleOperator;

public final class StateFlowFactory {

    public final PaymentMethodsUseCase store;

    public final EffectSource effects;

    public StateFlowFactory(PaymentMethodsUseCase paymentMethodsUseCase, EffectSource effectSource) {
        this.store = paymentMethodsUseCase;
        this.effects = effectSource;
    }

    public final SingleOperator buildStateFlow() {
        PaymentMethodsUseCase paymentMethodsUseCase = this.store;
        PaymentStore paymentStore = paymentMethodsUseCase.source.api;
        // The store state update runs first, and its result passes through loadResultData before
        // the use case dispatch.
        SingleOperator singleOperatorChain = SingleOperators.chain(paymentStore.updateState(new ServiceSupplier(paymentStore, 0)), ResultMapper2.loadResultData);
        ResultDispatchLambda dispatch = new ResultDispatchLambda(paymentMethodsUseCase, 29);
        // The dispatched result then goes to this factory's own handler, selector 7, so the chain
        // order is fixed.
        return SingleOperators.chain(new SingleOperator(singleOperatorChain, dispatch, 1), new ResultDispatchLambda(this, 7));
    }
}
