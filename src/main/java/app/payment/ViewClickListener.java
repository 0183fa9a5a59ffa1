/*
 * One listener class serves several controls of the PSP consent screen, chosen by the action code:
 * 0 grants consent, 1 denies it, 2 retries after an error, and any other code pops the back stack.
 * Each case fetches the view model from the owning fragment.
 */
package app.payment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class ViewClickListener implements View.OnClickListener {
    public final int action;
    public final PspConsentFragment owner;

    public ViewClickListener(PspConsentFragment pspConsentFragment, int i) {
        this.action = i;
        this.owner = pspConsentFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                PspConsentViewModel value = owner.viewModel.getValue();
                ConsentResultTracker analytics = value.analytics;
                ConsentStatus status = ConsentStatus.GRANTED;
                int paymentType = value.getRustorePaymentType();
                Purchase info = value.paymentState.state.selection.current;
                // The invoice id is null when no purchase is selected; the result is reported to
                // analytics before consent is requested.
                analytics.reportConsentResult(status, paymentType, info != null ? info.invoiceId : null, value.purchaseId);
                value.requestPspConsent(status);
                return;
            }
            case 1: {
                PspConsentViewModel value2 = owner.viewModel.getValue();
                ConsentResultTracker analytics = value2.analytics;
                ConsentStatus status = ConsentStatus.DENIED;
                int paymentType = value2.getRustorePaymentType();
                Purchase info = value2.paymentState.state.selection.current;
                analytics.reportConsentResult(status, paymentType, info != null ? info.invoiceId : null, value2.purchaseId);
                // If the stored status is already DENIED, denying again only closes the screen;
                // otherwise a deny request is sent.
                if (value2.status == status) {
                    // findFragmentManager may return null, in which case nothing is popped.
                    FragmentManager a2 = value2.pspConfig.client.findFragmentManager();
                    if (a2 != null) {
                        a2.popBackStack();
                    }
                } else {
                    value2.requestPspConsent(status);
                }
                return;
            }
            case 2: {
                PspConsentViewModel value3 = owner.viewModel.getValue();
                PaymentState paymentState = (PaymentState) value3.stateFlow.value;
                // A retry happens only in ErrorState and reuses the status of the request that
                // failed; any other state ignores the click.
                if (paymentState instanceof ErrorState) {
                    value3.requestPspConsent(((ErrorState) paymentState).status);
                }
                return;
            }
            // Any code other than 0, 1 or 2 acts as back navigation.
            default: {
                FragmentManager a3 = owner.viewModel.getValue().pspConfig.client.findFragmentManager();
                if (a3 != null) {
                    a3.popBackStack();
                }
                return;
            }
        }
    }
}
