/*
 * Error handler for the consent request that switches the screen to an error state.
 */
package app.payment;

/**
 * The consent request failed: the screen shows its error state, which keeps the status the user
 * chose so that retry sends it again.
 */
public final class ConsentResultLambda {
    public final PspConsentViewModel viewModel;
    public final ConsentStatus status;

    public ConsentResultLambda(PspConsentViewModel viewModel, ConsentStatus status) {
        this.viewModel = viewModel;
        this.status = status;
    }

    /**
     * The error itself is ignored. Only the status the user chose moves into the new ErrorState,
     * which replaces the current state.
     */
    public void invoke(Throwable error) {
        viewModel.stateFlow.setValue(new ErrorState(status));
    }
}
