package app.payment

import io.reactivex.rxjava3.core.Single

/**
 * singleProvider is called on every event, so each event maps a new Single.
 */
class EventSingleMapper(
    private val singleProvider: () -> Single<*>,
) : (PaymentEvent) -> Any? {
    // The event itself is not used; it only triggers a new request.
    override fun invoke(event: PaymentEvent): Any? =
        singleProvider()
}

/**
 * Every error goes to mapper unchanged. Anything mapper throws reaches the caller.
 */
class ResultErrorAdapter(
    private val mapper: (Throwable) -> Unit,
) : (Throwable) -> Unit {
    /** With the call site's number ([variant]), as PaymentActionHandler builds it. */
    constructor(mapper: (Throwable) -> Unit, variant: Int) : this(mapper)

    override fun invoke(error: Throwable) {
        mapper(error)
    }
}
