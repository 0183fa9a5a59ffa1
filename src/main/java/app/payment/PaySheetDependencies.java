package app.payment;

public final class PaySheetDependencies {
    public final StateWrapper analytics;
    public final SessionHolder2 appInfo;
    public final ViewModelHolder purchaseRepository;
    public final UrlBuilder resources;
    public final CheckoutSession router;
    /**
     * What the payment extras loader sends through ([extrasApi]: the request context and factory) and
     * maps with; not set by the constructor.
     */
    public app.installation.Helper helper;
    public PaymentExtrasApi extrasApi;
    public ResultHandler resultHandler;

    /**
     * The argument order is router, resources, purchaseRepository, analytics, appInfo.
     */
    public PaySheetDependencies(CheckoutSession checkoutSession, UrlBuilder urlBuilder, ViewModelHolder viewModelHolder, StateWrapper stateWrapper, SessionHolder2 sessionHolder2) {
        this.router = checkoutSession;
        this.resources = urlBuilder;
        this.purchaseRepository = viewModelHolder;
        this.analytics = stateWrapper;
        this.appInfo = sessionHolder2;
    }
}
