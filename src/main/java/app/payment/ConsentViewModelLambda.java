package app.payment;

import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Single;

/**
 * Steps of PspConsentViewModel.requestPspConsent. 0: the step after the answer is mapped; it
 * passes the recorded ConsentStatus on. 1: the recorded answer reached the main thread; the consent
 * screen closes (back to the payment it was opened from).
 */
public final class ConsentViewModelLambda {
    public final PspConsentViewModel viewModel;
    public final int id;

    public ConsentViewModelLambda(PspConsentViewModel viewModel, int id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    public Object invoke(Object value) {
        if (id == 0) {
            return Single.just(value);
        }
        FragmentManager manager = viewModel.pspConfig.client.findFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
        return null;
    }
}
