/*
 * Handles cancellation of the pay sheet dialog. If payment has not already finished, it either
 * records a cancelled outcome as the finished state or, when no purchase is selected, reports an
 * invalid active purchase. It then finishes the host activity on every path.
 */
package app.payment;

import android.content.DialogInterface;

import crash.CrashReporter;

import ru.rustore.sdk.pay.model.RuStorePaymentException;

public final class PurchaseCancelListener implements DialogInterface.OnCancelListener {
    public final PaymentBottomSheet fragment;

    public PurchaseCancelListener(PaymentBottomSheet paymentBottomSheet) {
        this.fragment = paymentBottomSheet;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PaymentBottomSheet fragment = this.fragment;
        PaymentViewModel value = fragment.getViewModel();
        ServiceRegistry serviceRegistry = value.container;
        // If the view model already holds PaymentFinished, the existing outcome is kept and only
        // the activity is closed.
        if (!(serviceRegistry.viewModelHolder.getValue().viewModel instanceof PaymentFinished)) {
            // With no current purchase there is nothing to cancel, so an exception goes to the
            // crash reporter instead of a result being recorded.
            if (serviceRegistry.screenHolder3.getValue().screen.id.current == null) {
                CrashReporterHolder crashReporterHolder = serviceRegistry.crashReporterHolder.getValue();
                RuStorePaymentException.RuStorePayInvalidActivePurchase purchase = new RuStorePaymentException.RuStorePayInvalidActivePurchase();
                CrashReporter.report(crashReporterHolder.session, purchase);
            } else {
                // The lambda is dispatched before the cancelled outcome; the value returned by the
                // second dispatch becomes the PaymentFinished state.
                value.dispatch(new ResultDispatchLambda(value, 6));
                PurchaseResult outcome = (PurchaseResult) value.dispatch(CancelledOutcome.INSTANCE);
                ViewModelHolder holder = serviceRegistry.viewModelHolder.getValue();
                PaymentFinished finished = new PaymentFinished(outcome);
                holder.viewModel = finished;
            }
        }
        fragment.requireActivity().finish();
    }
}
