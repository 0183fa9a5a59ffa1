package app.payment

import functions.Supplier
import io.reactivex.rxjava3.core.Single

internal class ServiceSupplier(
    private val intent: PaymentStore,
    private val id: Int,
) : Supplier {

    /**
     * id 1 gives the payment session the store keeps now, or null. Every other id asks the store
     * app for a new session and keeps it in the store as the current one.
     */
    override fun invoke(): Any? = when (id) {
        1 -> intent.logger.reference.get() as PaymentTokenHolder?
        else -> {
            val appInfo = intent.scheduler
            val settings = appInfo.serviceFactory
            // The store app answers for the host app's package, which the request reads from the context.
            val request = settings.createRequest().map { StaticLambdas.settingsMapper.invoke(it)!! }
            val transformed = request.onErrorResumeNext { error: Throwable -> Single.error(StaticLambdas.settingsTransformer.invoke(error)) }
            transformed.map { session -> intent.logger.reference.set(session); session }
        }
    }
}
