package app.payment;

public final class PaySheetDependencies {
    public final StateWrapper analytics;
    public final CrashReporterHolder errorReporter;
    public final ViewModelHolder purchaseRepository;
    public final UrlBuilder resources;
    public final CheckoutSession router;
    /**
     * What the payment extras loader sends through ([extrasApi]: the request context and factory) and
     * maps with ([helper]: the payment extras answer's parsers); set by the container
     * (ServiceRegistry.extrasDependencies), not by the constructor.
     */
    public parsing.ParserHolder helper;
    public PaymentExtrasApi extrasApi;
    public PaymentExtrasMapper resultHandler;

    /**
     * The argument order is router, resources, purchaseRepository, analytics, errorReporter.
     */
    public PaySheetDependencies(CheckoutSession checkoutSession, UrlBuilder urlBuilder, ViewModelHolder viewModelHolder, StateWrapper stateWrapper, CrashReporterHolder crashReporterHolder) {
        this.router = checkoutSession;
        this.resources = urlBuilder;
        this.purchaseRepository = viewModelHolder;
        this.analytics = stateWrapper;
        this.errorReporter = crashReporterHolder;
    }
}
