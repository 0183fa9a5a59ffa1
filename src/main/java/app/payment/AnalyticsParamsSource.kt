/*
 * Builds the analytics event parameters as string maps, one group per method, and joins groups by
 * map addition. The groups never share keys, so the order of addition changes no value. Only
 * sessionParams depends on the purchase selection, and it adds nothing until one exists. The SDK
 * type can be replaced at runtime through info.
 */
package app.payment

import android.content.Context
import android.os.Build
import java.util.concurrent.atomic.AtomicReference

/**
 * The parameters every pay sheet analytics event carries: the SDK, the host app, the device, the
 * user's state and the purchase being paid for. Each call reads the current values, so events
 * sent later in the sheet see the purchase and session they belong to. Built by ServiceFactory 17;
 * the screens' analytics holders (PaySheetLoadAnalytics, ConfigPair, RequestConfig, ResponseConfigPair,
 * AnalyticsDependencies, ServiceLocator) pair it with the AdLoader that sends the events.
 */
class AnalyticsParamsSource(
    private val userDetails: CurrentUserSource,
    private val sandboxFlag: SettingsFlagProvider,
    private val appVersion: PeriodHolder,
    private val purchaseState: PaymentStateHolder,
    private val context: Context,
) {
    /** The kind of SDK build that hosts the sheet; read into the SDK-info event and the headers. */
    @JvmField
    val info: AtomicReference<SdkInfo> = AtomicReference(SdkInfo(SDK_TYPE))

    /** The SDK's name, type and version. */
    fun sdkParams(): Map<String, String> = mapOf(
        "sdkName" to SDK_NAME,
        "sdkType" to info.get().type,
        "sdkVersion" to SDK_VERSION,
    )

    /** The host app: its package and, when the package manager tells it, its version. */
    fun appParams(): Map<String, String> = buildMap {
        // Always present, since the package name needs no package manager lookup.
        put("package_name", context.packageName)
        // The key is left out, not sent empty, when the version name is null.
        appVersion.period.versionName.value?.let { put("appVersion", it) }
    }

    /** The device the sheet runs on. */
    fun deviceParams(): Map<String, String> = mapOf(
        "device_manufacturer" to Build.MANUFACTURER.orEmpty(),
        "device_model" to Build.MODEL.orEmpty(),
        "os_version" to Build.VERSION.RELEASE.orEmpty(),
        "api_level" to Build.VERSION.SDK_INT.toString(),
    )

    /** Whether the user is logged in to the store, and whether the session is a sandbox one. */
    fun userParams(): Map<String, String> = mapOf(
        "authorized" to (userDetails.getCurrentDetails() != null).toString(),
        "sandbox" to sandboxFlag.isCacheEnabled().enabled.toString(),
    )

    /** The purchase being paid for; empty before the sheet has one. */
    fun sessionParams(): Map<String, String> {
        // With no current purchase the session group is empty, so buildParams equals commonParams.
        // That is 10 keys (3 SDK, 1 app, 4 device, 2 user) when the app has no version name.
        val purchase = purchaseState.state.selection.current ?: return emptyMap()
        return buildMap {
            // The id wrappers are unwrapped to their value strings.
            put("purchase_id", purchase.purchaseId.value)
            put("invoice_id", purchase.invoiceId.value)
            put("product_id", purchase.productId.value)
            put("product_type", purchase.productType.name)
            put("purchase_type", purchase.purchaseType.name)
            // order_id appears only when the purchase has one, so a purchase gives five session
            // keys without it and six with it.
            purchase.orderId?.let { put("order_id", it.value) }
        }
    }

    /** The SDK, host app, device and user parameters, which every event carries. */
    fun commonParams(): Map<String, String> = sdkParams() + appParams() + deviceParams() + userParams()

    /** All parameters: the common ones and the current purchase. */
    fun buildParams(): Map<String, String> = commonParams() + sessionParams()

    /** The SDK and user parameters, to which some events add the app and device ones. */
    fun baseParams(): Map<String, String> = sdkParams() + userParams()

    /** The host app parameters, as [appParams]. */
    fun applicationParams(): Map<String, String> = appParams()

    /** All parameters, as [buildParams]. */
    fun params(): Map<String, String> = buildParams()

    /** All parameters, as [buildParams]. */
    fun getParams(): Map<String, String> = buildParams()

    /** The kind of SDK build ([type] is sent as the Sdk-Type header and in the SDK-info event). */
    data class SdkInfo(@JvmField val type: String)

    /**
     * sdkParams reads these constants, and SDK_TYPE also sets the first value of info.
     */
    private companion object {
        const val SDK_NAME = "ru.rustore.sdk:pay"
        const val SDK_VERSION = "11.2.0"
        const val SDK_TYPE = "native"
    }
}
