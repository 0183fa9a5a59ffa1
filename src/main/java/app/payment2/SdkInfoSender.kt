/*
 * Builds an sdkInfo analytics event from fixed SDK fields, the SDK type from settings and the host
 * app's version and package name, then sends it. invoke gets the registry, wraps it in a
 * ServiceLocator and sends the event on the sender's scheduler.
 */
package app.payment2

import android.util.Log
import app.metrics.api.MetricsEvent
import app.payment.PaymentStepLambda
import app.payment.ServiceLocator
import app.payment.ServiceRegistry
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Single

// Reports the SDK name, type, version and host app details as an analytics event.
object SdkInfoSender : () -> Unit {
    override fun invoke() {
        val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
        val locator = ServiceLocator(
            registry.periodHolder.value, registry.analyticsParamsSource.value,
            registry.analyticsConfig.value, registry.context
        )
        val map = buildMap {
            putAll(
                mapOf(
                    "sdkName" to "ru.rustore.sdk:pay",
                    "sdkType" to locator.settings.info.get().type,
                    "sdkVersion" to "11.2.0"
                )
            )
            // appVersion is added only when a version name is present; otherwise the key is left
            // out of the map.
            locator.store.period.versionName.value?.let { version ->
                put("appVersion", version)
            }
            put("package_name", locator.context.packageName)
        }
        val event = MetricsEvent("sdkInfo", System.currentTimeMillis(), map)
        val eventSender = locator.network.networkConfig
        // fromCallable defers the send until subscription, so it runs on the scheduler below; the
        // !! turns a null result into an error that reaches the failure handler.
        val request = Single.fromCallable { PaymentStepLambda(15, eventSender, event).invoke()!! }
        val scheduler = eventSender.scheduler
        val subscribed = request.subscribeOn(scheduler)
        val observed = subscribed.observeOn(PurchaseSchedulers.main())
        // Results arrive on the main scheduler; a failure only loses this event.
        observed.subscribe(
            { },
            { Log.w("SdkInfoSender", "The SDK-info event was not stored", it) }
        )
    }
}
