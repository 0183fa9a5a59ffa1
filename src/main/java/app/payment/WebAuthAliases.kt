package app.payment

/*
 * The web log-in screen and its argument reader are called under these names (same constructor,
 * same arguments).
 */

/** `AuthUrlProvider(fragment: AuthFragment)`: the log-in page reading `"authUrl"`. */
typealias AuthFragment = WebAuthFragment

/** The web log-in screen's factory producer: reads `"authUrl"` and builds the factory. */
typealias WebAuthViewModelFactoryProducer = AuthUrlProvider

/** The factory for the web log-in view model, built from the `"authUrl"` argument. */
typealias AuthScreenState = SessionManagerFactory
