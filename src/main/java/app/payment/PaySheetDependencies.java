package app.payment;

public final class PaySheetDependencies {
    public final StateWrapper stateWrapper;
    public final CrashReporterHolder errorReporter;
    public final ViewModelHolder viewModelHolder;
    public final UrlBuilder urlBuilder;
    public final CheckoutSession checkoutSession;
    /**
     * What the payment extras loader sends through ([extrasApi]: the request context and factory) and
     * maps with ([helper]: the payment extras answer's parsers); set by the container
     * (ServiceRegistry.extrasDependencies), not by the constructor.
     */
    public parsing.ParserHolder helper;
    public PaymentExtrasApi extrasApi;
    public PaymentExtrasMapper resultHandler;

    /**
     * The argument order is checkoutSession, urlBuilder, viewModelHolder, stateWrapper, errorReporter.
     */
    public PaySheetDependencies(CheckoutSession checkoutSession, UrlBuilder urlBuilder, ViewModelHolder viewModelHolder, StateWrapper stateWrapper, CrashReporterHolder crashReporterHolder) {
        this.checkoutSession = checkoutSession;
        this.urlBuilder = urlBuilder;
        this.viewModelHolder = viewModelHolder;
        this.stateWrapper = stateWrapper;
        this.errorReporter = crashReporterHolder;
    }
}
