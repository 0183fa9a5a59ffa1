/*
 * Keeps a view model and a step id, and runs the matching navigation step when invoked.
 */
package app.payment;



/**
 * Steps of PspConsentViewModel.requestPspConsent, under the name it calls them: the first commit's
 * {@link NavigationHandler}. 0: after the answer is recorded, the purchase's payment extras are
 * loaded again (the consent status changed). 1: the answer reached the main thread; the consent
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
        // Makes a new NavigationHandler on every call with the same view model and id, so no state
        // carries over between calls.
        return new NavigationHandler(viewModel, id).invoke(value);
    }
}
