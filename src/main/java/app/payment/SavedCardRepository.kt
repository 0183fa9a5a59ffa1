package app.payment

/**
 * The saved cards over the payment repository ([payments]) and the SDK's error reporter
 * ([reporter]); built by DependencyFactory 11. Nothing reads its holder yet. [payments] is the
 * paymentRepository holder's value, whose ServiceProvider2 case stays out of the build.
 */
class SavedCardRepository(
    @JvmField val payments: Any,
    @JvmField val reporter: CrashReporterHolder,
)
