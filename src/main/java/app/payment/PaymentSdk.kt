package app.payment

import android.content.Context
import app.payment2.SdkInfoSender
import errors.AlreadyInitializedException
import ru.rustore.sdk.pay.model.ConsoleApplicationId

/**
 * The host app's start. It creates the registry once and publishes it in
 * ServiceRegistry.ASYNC_RESULT_HOLDER, where the screens and requests take it from, then sends the
 * SDK-info event.
 */
object PaymentSdk {
    @JvmStatic
    fun init(context: Context, consoleApplicationId: ConsoleApplicationId, options: Map<String, Any>) {
        val holder = ServiceRegistry.ASYNC_RESULT_HOLDER
        synchronized(holder.lock) {
            if (holder.done) throw AlreadyInitializedException()
            val registry = ActionRunner(context.applicationContext, consoleApplicationId, options, 0).invoke() as ServiceRegistry
            // Without "scheme" there is no return URL for the bank apps: this throws
            // ApplicationSchemeWasNotProvided and leaves the SDK not started.
            registry.urlBuilder.value.buildReturnUrl()
            holder.result = registry
            holder.done = true
        }
        holder.latch.countDown()
        // The SDK-info analytics event, once per start.
        SdkInfoSender()
    }
}
