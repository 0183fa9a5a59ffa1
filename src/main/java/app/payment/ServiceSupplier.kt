package app.payment

import io.reactivex.rxjava3.core.Single

internal class ServiceSupplier(
    private val intent: PaymentIntent,
    private val id: Int,
) : () -> Any? {

    /**
     * id 0 and all other ids build the same settings request. They differ only in the
     * PaymentIntentLambdas ids: 0 and 1, or 2 and 3.
     */
    override fun invoke(): Any? = when (id) {
        0 -> {
            val appInfo = intent.appInfo
            val settings = appInfo.settings
            // The settings request is keyed by the host app's package name.
            val packageName = appInfo.context.packageName
            val request = settings.createRequest(packageName).map { StaticLambdas.settingsMapper.invoke(it)!! }
            val transformed = request.onErrorResumeNext { Single.error(StaticLambdas.settingsTransformer.invoke(it) as Throwable) }
            transformed.flatMap { PaymentIntentLambdas(intent, 0).invoke(it) as Single<Any> }.map { PaymentIntentLambdas(intent, 1).invoke(it)!! }
        }
        // Returns the current store value, or null if none is set.
        1 -> intent.store.current.get() as PaymentState?
        else -> {
            val appInfo = intent.appInfo
            val settings = appInfo.settings
            val packageName = appInfo.context.packageName
            val request = settings.createRequest(packageName).map { StaticLambdas.settingsMapper.invoke(it)!! }
            val transformed = request.onErrorResumeNext { Single.error(StaticLambdas.settingsTransformer.invoke(it) as Throwable) }
            transformed.flatMap { PaymentIntentLambdas(intent, 2).invoke(it) as Single<Any> }.map { PaymentIntentLambdas(intent, 3).invoke(it)!! }
        }
    }
}
