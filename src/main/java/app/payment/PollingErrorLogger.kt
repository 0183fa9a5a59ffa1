package app.payment

import crash.CrashReporter

/**
 * Where the status poller reports a purchase status of an unknown product type
 * (ResultDispatchLambda case 16): the SDK's error holder in the container.
 */
val PurchasePollingConfig.errorLogger: CrashReporterHolder
    get() = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).crashReporterHolder.value as CrashReporterHolder

/** The crash reporter the errors go to. */
val CrashReporterHolder.delegate: CrashReporter
    get() = session
