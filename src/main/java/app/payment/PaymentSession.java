/*
 * An immutable holder that keeps the payment screen's four collaborators together so they can be
 * passed as one value.
 */
package app.payment;

/**
 * The payment screen's session: the checkout session, the view-model holder, the state wrapper
 * and the error reporter.
 */
public final class PaymentSession {
    public final CheckoutSession checkout;
    public final ViewModelHolder viewModelHolder;
    public final StateWrapper stateWrapper;
    public final CrashReporterHolder reporter;

    /**
     * Calling getClass() on each argument throws NullPointerException for a null one before any
     * field is set, so a session never holds a null collaborator.
     */
    public PaymentSession(CheckoutSession checkoutSession, ViewModelHolder viewModelHolder, StateWrapper stateWrapper, CrashReporterHolder crashReporterHolder) {
        checkoutSession.getClass();
        viewModelHolder.getClass();
        stateWrapper.getClass();
        crashReporterHolder.getClass();
        this.checkout = checkoutSession;
        this.viewModelHolder = viewModelHolder;
        this.stateWrapper = stateWrapper;
        this.reporter = crashReporterHolder;
    }
}
