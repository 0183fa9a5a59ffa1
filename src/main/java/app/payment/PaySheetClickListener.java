/*
 * Click handler for the pay sheet whose action depends on the type given at construction. Types 0
 * through 3 each ask the fragment's pay sheet view model to proceed with payment. Any other type
 * opens the payment methods screen for the purchase currently shown: it reads that purchase from
 * the view model's state holder and shows the new fragment through the session's fragment host.
 */
package app.payment;

import android.view.View;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class PaySheetClickListener implements View.OnClickListener {
    public final int type;
    public final SubscriptionUpdateFragment fragment;

    public PaySheetClickListener(SubscriptionUpdateFragment subscriptionUpdateFragment, int type) {
        this.type = type;
        this.fragment = subscriptionUpdateFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        switch (i) {
            case 0:
                this.fragment.getPaySheetViewModel().proceedPayment();
                break;
            case 1:
                this.fragment.getPaySheetViewModel().proceedPayment();
                break;
            case 2:
                this.fragment.getPaySheetViewModel().proceedPayment();
                break;
            case 3:
                this.fragment.getPaySheetViewModel().proceedPayment();
                break;
            default:
                PaySheetViewModel paySheetViewModel = this.fragment.getPaySheetViewModel();
                Object currentState = paySheetViewModel.getStateHolder().getCurrent();
                // States other than PaySheetContent count as absent, so a click in any other state
                // does nothing.
                if (!(currentState instanceof PaySheetContent)) {
                    currentState = null;
                }
                PaySheetContent paymentSheetState = (PaySheetContent) currentState;
                if (paymentSheetState != null) {
                    Purchase purchase = paymentSheetState.purchaseInfo;
                    if (purchase != null) {
                        SessionHolder sessionHolder = paySheetViewModel.getSessionHolder();
                        // getClass() here only forces a NullPointerException if the host is null.
                        FragmentHost fragmentHost = sessionHolder.fragmentHost;
                        fragmentHost.getClass();
                        PaymentMethodsFragment paymentMethodsFragment = new PaymentMethodsFragment();
                        // The new screen receives the purchase id under the "purchaseId" argument
                        // key, so the screen that reads it must use that exact key.
                        paymentMethodsFragment.setArguments(BundleKt.bundleOf(new Pair("purchaseId", purchase.purchaseId)));
                        fragmentHost.show(paymentMethodsFragment, new PayActionLambda(25, fragmentHost, paymentMethodsFragment));
                        break;
                    }
                }
                break;
        }
    }
}
