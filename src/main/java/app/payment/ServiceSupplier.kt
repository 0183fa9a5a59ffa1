package app.payment

import functions.Supplier
import io.reactivex.rxjava3.core.Single

internal class ServiceSupplier(
    private val store: PaymentStore,
    private val id: Int,
) : Supplier {

    /**
     * id 1 gives the payment session the store keeps now, or null. Every other id asks the store
     * app for a new session and keeps it in the store as the current one; without the store app
     * the user's web login, while one is kept, or else an anonymous session.
     */
    override fun invoke(): Any? = when (id) {
        1 -> store.logger.reference.get() as PaymentTokenHolder?
        else -> {
            val appInfo = store.scheduler
            val settings = appInfo.serviceFactory
            // The store app answers for the host app, named by the context's package.
            val request = settings.createRequest().map { StaticLambdas.settingsMapper.invoke(it)!! }
            val transformed = request.onErrorResumeNext { error: Throwable -> if (error is app.errors.StoreNotInstalled) keptWebSession() ?: anonymousSession() else Single.error(StaticLambdas.settingsTransformer.invoke(error)) }
            // The session's sandbox flag is the pay sheet's configuration (off until the session says otherwise).
            transformed.map { session -> store.logger.reference.set(session); sandboxConfig.setConfig(PaySheetConfig((session as PaymentTokenHolder).sandboxEnabled)); session }
        }
    }

    /** The pay sheet's configuration holder. */
    private val sandboxConfig: PaySheetConfigProvider
        get() = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).paySheetConfigProvider.value

    /** The session of the user's web login, when that is the one kept. */
    private fun keptWebSession(): Single<Any>? = (store.logger.reference.get() as? WebSession)?.let { Single.just(it) }
}
