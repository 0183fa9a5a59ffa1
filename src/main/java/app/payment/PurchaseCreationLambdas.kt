package app.payment

// The purchase creation view model calls these merged lambdas under other names.

/** [PayActionLambda]: case 2 shows the security check, 8 loads the created purchase, 26 the PSP consent. */
typealias CapturingCallback = PayActionLambda

/** The PSP consent screen the view model opens before a new-card payment. */
internal typealias PspCardsConsentFragment = PspConsentFragment

/** The view model's bound one-argument references ([CallableReference]): the connection's createRequest, its own callbacks. */
typealias BoundFunctionReference = CallableReference

/** See [BoundFunctionReference]. */
typealias ViewModelFunctionReference = CallableReference
