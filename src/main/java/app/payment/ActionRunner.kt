/*
 * A Supplier that picks one of several unrelated tasks by caseId, casting its three untyped
 * arguments to the types that case expects. Cases 0 to 3 build network objects: a ServiceRegistry,
 * an acknowledge request with a JSON body, a filtered purchase-list GET request, and a call
 * through a fallback executor. Case 4 binds a remote analytics service. Case 5 parses a web
 * session response. Case 6 and the default pass an error or a result to a callback behind a shared
 * disposed flag. Nothing is checked before the casts, so an argument of the wrong type fails at
 * the cast.
 */
package app.payment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import crash.CrashReporter
import analytics.AnalyticsConnection
import state.PurchaseDisposable
import app.content.firstComponentName
import functions.ResultCallback
import kotlin.jvm.internal.Ref
import utils.isPackageInstalled
import org.json.JSONObject
import functions.Supplier
import ru.rustore.sdk.pay.model.AcknowledgementState
import ru.rustore.sdk.pay.model.ConsoleApplicationId
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus
import ru.rustore.sdk.pay.model.Url

class ActionRunner(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int
) : Supplier {
    /**
     * The meaning of first, second and third changes with each case, and the comments on each case
     * give their types.
     */
    override fun invoke(): Any {
        when (caseId) {
            // Case 0 passes the context, the console application id and a map straight to
            // ServiceRegistry.
            0 -> {
                return ServiceRegistry(
                    first as Context,
                    second as ConsoleApplicationId,
                    third as Map<*, *>
                )
            }

            1 -> {
                // Case 1 puts the purchase id's raw value into the path, so id value 42 gives
                // api/v1/purchases/42/acknowledge.
                @Suppress("MaximumLineLength") val path: String =
                    "api/v1/purchases/" + (first as PurchaseId).value + "/acknowledge"
                @Suppress("MaximumLineLength") val acknowledgementState: AcknowledgementState =
                    second as AcknowledgementState
                @Suppress("MaximumLineLength") val developerPayload: DeveloperPayload? =
                    third as DeveloperPayload?
                @Suppress("MaximumLineLength") val params: MutableMap<String, String?> = LinkedHashMap()
                // The state is sent as its enum constant name, and developerPayload holds null
                // when no payload was given.
                params.put("acknowledgementState", acknowledgementState.name)
                params.put("developerPayload", developerPayload?.value)
                @Suppress("MaximumLineLength") val body: String = JSONObject(params).toString()
                @Suppress("MaximumLineLength") val AcknowledgeRequest: BodyRequest =
                    app.payment.BodyRequest(path, body)
                return AcknowledgeRequest
            }

            2 -> {
                // Case 2 treats all three filters as optional, and each non-null one adds one
                // query parameter.
                val status: PurchaseStatus? = second as PurchaseStatus?
                val queryParams: MutableList<String> = java.util.ArrayList()
                val productType: ProductType? = first as ProductType?
                when (productType) {
                    ProductType.CONSUMABLE_PRODUCT ->
                        queryParams.add("productType=CONSUMABLE")

                    ProductType.NON_CONSUMABLE_PRODUCT ->
                        queryParams.add("productType=NON_CONSUMABLE")

                    ProductType.SUBSCRIPTION ->
                        queryParams.add("productType=SUBSCRIPTION")

                    else -> {}
                }
                // Both status kinds are sent by enum name, and a null status or any other
                // PurchaseStatus subtype adds no parameter.
                if (status is ProductPurchaseStatus) {
                    @Suppress("MaximumLineLength") val value = "purchaseStatus=" + (status).name
                    queryParams.add(value)
                } else if (status is SubscriptionPurchaseStatus) {
                    @Suppress("MaximumLineLength") val value = "purchaseStatus=" + (status).name
                    queryParams.add(value)
                }
                val acknowledgementState: AcknowledgementState? = third as AcknowledgementState?
                if (acknowledgementState != null) {
                    queryParams.add("acknowledgementState=" + acknowledgementState.name)
                }
                // With only a SUBSCRIPTION type this gives
                // api/v1/purchases?productType=SUBSCRIPTION, and with no filters the path stays
                // api/v1/purchases with no question mark.
                val builder: StringBuilder = StringBuilder("api/v1/purchases")
                if (!queryParams.isEmpty()) {
                    builder.append("?").append(queryParams.joinToString("&"))
                }
                val path: String = builder.toString()
                // This request is sent with no extra headers.
                val headers: Map<String, String> = emptyMap()
                val GetRequest: GetRequest =
                    app.payment.GetRequest(
                        @Suppress("MaximumLineLength", "UNCHECKED_CAST")
                        (path),
                        headers
                    )
                return GetRequest
            }

            3 -> {
                // Case 3 runs the request through the module's fallback executor for url, passing
                // a PayActionLambda (case 14) that holds the module and the request, and returns
                // the executor's result as it is.
                val networkModule: NetworkModule = first as NetworkModule
                val dispatcher: FallbackRequestExecutor = networkModule.dispatcher
                val url: String = second as String
                @Suppress("MaximumLineLength") val request: Request = third as Request
                @Suppress("MaximumLineLength", "UNCHECKED_CAST") val invoke = dispatcher.executeWithFallback(url, PayActionLambda(14, networkModule, request))
                return invoke
            }

            4 -> {
                // Case 4 sends one analytics event by binding a service, and it only continues
                // when at least one of two store packages is installed.
                val context: Context = (first as AdLoader).context
                val analyticsName: String = second as String
                @Suppress("MaximumLineLength", "UNCHECKED_CAST") val params: Map<String, String> =
                    third as Map<String, String>
                // The QA package is checked first, and when it is present the || skips the second
                // lookup.
                val isQA: Boolean = context.isPackageInstalled("ru.vk.store.qa")
                if (!isQA && !context.isPackageInstalled("ru.vk.store")) {
                    return Unit
                }

                val intent: Intent = android.content.Intent(
                    "ru.vk.store.provider.analytics.RemoteAnalyticsProvider"
                )
                // A null component means no service answers the action, so the event is dropped
                // without binding.
                val list: List<ResolveInfo> =
                    context.packageManager.queryIntentServices(intent, 0)

                val componentName: ComponentName =
                    list.firstComponentName() ?: return Unit

                intent.component = componentName
                // The ObjectRef lets both unbinders be built before the connection they refer to,
                // which is placed in the ref once it is created below.
                val connectionRef: Ref.ObjectRef<AnalyticsConnection?> = Ref.ObjectRef()
                val packageName: String = context.packageName
                // Both unbinders share the same context and ref and differ only by case number,
                // and the connection receives them as its unbind and disconnect handlers.
                val onUnbind: ServiceUnbinder = ServiceUnbinder(
                    context,
                    connectionRef,
                    1
                )
                val onDisconnected: ServiceUnbinder =
                    ServiceUnbinder(
                        context,
                        connectionRef,
                        0
                    )
                val analyticsConnection: AnalyticsConnection =
                    AnalyticsConnection(
                        packageName,
                        analyticsName,
                        params,
                        onUnbind,
                        onDisconnected
                    )
                // The ref must be filled before bindService runs, so any unbinder called from a
                // connection callback finds the connection.
                connectionRef.element = analyticsConnection

                try {
                    // Errors from bindService are caught here. A SecurityException is logged and
                    // swallowed so it does not reach the caller. A refused bind is unbound.
                    if (!context.bindService(
                        intent,
                        analyticsConnection,
                        Context.BIND_AUTO_CREATE
                    )) onUnbind()
                    return Unit
                } catch (securityException: java.lang.SecurityException) {
                    android.util.Log.e(
                        "AnalyticsEventProvider",
                        "postAnalyticsEvent",
                        securityException
                    )
                    return Unit
                }
            }

            5 -> {
                // Case 5 parses the web session JSON. The url, jwe and userInfo.userName fields
                // are required, so a missing one throws from getString or getJSONObject, and the
                // catch turns that into a failed Result.
                val requestHolder: SessionHolder3 =
                    @Suppress("MaximumLineLength") (first as SessionHolder3)
                val response: String = second as String
                val authUrl: Url = third as Url

                val result: Result<WebSession> = try {
                    val json = JSONObject(response)

                    val url: String = json.getString("url")
                    val jwe: String = json.getString("jwe")
                    // sandboxEnabled counts as false when the key is absent or holds JSON null,
                    // and a value that cannot be read as a boolean throws.
                    val isSandbox = if (json.has("sandboxEnabled") &&
                        !json.isNull("sandboxEnabled")
                    ) {
                        json.getBoolean("sandboxEnabled")
                    } else {
                        false
                    }

                    @Suppress("MaximumLineLength") val userInfoJson: JSONObject =
                        json.getJSONObject("userInfo")
                    val userName: String = userInfoJson.getString("userName")

                    @Suppress("MaximumLineLength") val avatarUrl: Url?
                    if (userInfoJson.has("avatarUrl") && !userInfoJson.isNull("avatarUrl")) {
                        avatarUrl = Url(
                            value = java.util.Objects.requireNonNull(
                                userInfoJson.getString("avatarUrl")
                            )
                        )
                    } else {
                        avatarUrl = null
                    }

                    @Suppress("MaximumLineLength") val user: User =
                        User(name = userName, avatarUrl = avatarUrl)
                    // optBoolean gives false when the lowercase whitelabel key is missing or
                    // cannot be read as a boolean.
                    val whiteLabel: Boolean =
                        json.optBoolean("whitelabel", false)

                    val webSession: WebSession =
                        WebSession(
                            paymentBaseUrl = url,
                            payToken = jwe,
                            sandboxEnabled = isSandbox,
                            whiteLabelEnabled = whiteLabel,
                            user = user,
                            authUrl = authUrl
                        )

                    Result.success(webSession)
                } catch (throwable: Throwable) {
                    Result.failure(throwable)
                }

                // On success exceptionOrNull is null, so the parsed WebSession is returned here.
                @Suppress("MaximumLineLength") val exception = result.exceptionOrNull() ?: return result.getOrThrow()

                // Any parse failure becomes a common payment exception that carries the original
                // message, is reported with the request holder's crash reporter session, and is
                // then thrown to the caller.
                @Suppress("MaximumLineLength")
                val commonException =
                    RuStorePaymentException.RuStorePaymentCommonException("Error deserialization of web session. " + "Message: ${exception.message}")
                @Suppress("MaximumLineLength") val errorReporter: CrashReporterHolder =
                    requestHolder.crashReporterHolder

                CrashReporter.report(errorReporter.session, commonException)
                throw commonException
            }

            6 -> {
                // Case 6 delivers an error at most once. The disposed flag is shared with the
                // success path in the default case, so only the first compareAndSet from false to
                // true calls its callback, and later calls on the same disposable do nothing.
                @Suppress("MaximumLineLength") val disposable: PurchaseDisposable =
                    first as PurchaseDisposable
                @Suppress("MaximumLineLength", "UNCHECKED_CAST") val callback: ResultCallback<Any> =
                    (second) as ResultCallback<Any>
                val throwable: Throwable = third as Throwable
                val compareAndSet: Boolean = disposable.disposed.compareAndSet(false, true)
                if (compareAndSet) {
                    callback.onError(throwable)
                }

                return Unit
            }

            else -> {
                @Suppress("MaximumLineLength") val disposable: PurchaseDisposable =
                    first as PurchaseDisposable
                @Suppress("MaximumLineLength", "UNCHECKED_CAST") val onSuccess: ResultCallback<Any> =
                    (second) as ResultCallback<Any>
                @Suppress("MaximumLineLength") val listener: Any? = third
                // This uses the same once-only guard as case 6, and third is passed to onSuccess
                // unchanged, even when it is null.
                val compareAndSet: Boolean = disposable.disposed.compareAndSet(false, true)
                if (compareAndSet) {
                    onSuccess.onSuccess(listener)
                }

                return Unit
            }
        }
    }
}
