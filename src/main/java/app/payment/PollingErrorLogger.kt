package app.payment

import crash.CrashReporter

/**
 * Where the status poller reports a purchase status of an unknown product type
 * (ResultDispatchLambda case 16): the SDK's error holder in the container.
 */
val PurchasePollingConfig.errorLogger: SessionHolder2
    get() = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).sessionHolder2.value as SessionHolder2

/** The crash reporter the errors go to. */
val SessionHolder2.delegate: CrashReporter
    get() = session
