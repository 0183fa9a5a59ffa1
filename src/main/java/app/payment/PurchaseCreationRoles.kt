/*
 * Gives the purchase creation screen role names for holders that the registry and other classes
 * already own. Every getter returns the existing object, so productRequestFactory and
 * subscriptionFlowHolder are the same Lazy DataSource, and paymentAnalytics is the registry's
 * adsUseCase. Returning the Lazy leaves initialization to the first read of its value. The
 * purchase being paid for is read and written through DataSource.storage.purchase.
 */
package app.payment

// The registry's holders under the role names the purchase creation screen reads them by (the
// screen's Kotlin code names them so; the registry's own fields keep the names its factories use).

/** The pay sheet's router: its host opens pages and screens. */
val ServiceRegistry.hostState: Lazy<FragmentRouter>
    get() = router

/** The pay sheet's payment analytics. */
val ServiceRegistry.paymentAnalytics: Lazy<PaymentAnalytics>
    get() = adsUseCase

/** The holder of the crash reporter that SDK errors are reported through. */
val ServiceRegistry.errorReporter: Lazy<CrashReporterHolder>
    get() = crashReporterHolder

/** The pay sheet's purchase state, which builds a product purchase. */
val ServiceRegistry.productRequestFactory: Lazy<DataSource>
    get() = dataSource

/** The pay sheet's purchase state, which builds a subscription purchase too. */
val ServiceRegistry.subscriptionFlowHolder: Lazy<DataSource>
    get() = dataSource

/** Builds the payment method list of the screen. */
val ServiceRegistry.paymentMethodsMapper: Lazy<ItemListBuilder>
    get() = itemListBuilder

/** The coupon cell's mapper, as the screen's event handler names it. */
val ServiceRegistry.resultMapper: Lazy<ResultMapper>
    get() = couponsMapper

/** Hands out the pending login page URL once (the web session's). */
val ServiceRegistry.authUrlProvider: Lazy<UrlConsumer>
    get() = urlConsumer

/** The pay sheet's purchase state, as the screen's event handler reaches the stored purchase. */
val ConfigHolder.repository: DataSource
    get() = dataSource

/** Where the pay sheet keeps the purchase being paid for. */
val DataSource.storage: MutableSelection
    get() = selection

/** The purchase being paid for; null until the sheet has created it. */
var MutableSelection.purchase: Purchase?
    get() = current
    set(value) {
        // Only assigns the selection's slot and raises no event, so readers see the new purchase
        // the next time they read it.
        current = value
    }

/** The session state the store keeps: a web session (login page pending) or an authorized one. */
val PaymentStore.authorizationState: AuthorizationStateReference
    get() = logger
