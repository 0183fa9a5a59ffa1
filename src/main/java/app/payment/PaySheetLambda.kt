package app.payment

import android.content.Context
import android.content.ServiceConnection
import android.telephony.TelephonyManager
import app.error.Errors
import app.installation.Helper
import app.reactive.schedulers.PurchaseSchedulers
import app.service.ServiceBinding
import extensions.readResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.net.URL
import java.security.PublicKey
import java.security.Signature
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url

/**
 * Each caseIndex gives holder, keyData, payload and the argument a different meaning. Every cast
 * must match that case, or it throws ClassCastException.
 */
class PaySheetLambda(val holder: Any, val keyData: Any, val payload: Any, val caseIndex: Int) :
    Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val callback = o as SingleEmitter<Any>
                val h = holder as Helper
                val publicKeyData = keyData as PublicKey2
                val text = payload as String
                // Prepares a SHA256withRSA verifier for the text.
                val result = runCatching {
                    val key: PublicKey = PublicKeyParser.parsePublicKey(publicKeyData)
                    Signature.getInstance("SHA256withRSA").apply {
                        initVerify(key)
                        update(text.toByteArray(Charsets.UTF_8))
                    }
                }
                // Failures from parsing the key or from initVerify/update go to onError. On
                // success the callback receives the prepared Signature, not a verification result,
                // so the caller still has to call verify with the signature bytes.
                val error = result.exceptionOrNull()
                if (error != null) {
                    callback.onError(error)
                }
                result.onSuccess { callback.onSuccess(it) }
                Unit
            }
            1 -> {
                val s = o as String
                val h = holder as PaymentRequestFactory
                val request = keyData as Request
                val token = payload as PaymentTokenHolder
                // The argument is the base address. The endpoint is appended by plain
                // concatenation, so any separating slash must come from one of the two parts.
                val url = URL(s + request.urlEndpoint)
                val connection = (url.openConnection() as HttpsURLConnection).apply {
                    // 30000 ms gives 30 seconds each for connecting and for reading.
                    connectTimeout = 30000
                    readTimeout = 30000
                    setHostnameVerifier(UrlHostnameVerifier(url, 0))
                    sslSocketFactory = h.sslSocketFactory
                    requestMethod = request.method
                    setRequestProperty("content-type", "application/json")
                    setRequestProperty("RuStore-Payment-Token", token.token())
                    val sdkInfo = h.sdkInfoProvider.get()
                    // Sdk-Version is a fixed string; sdkInfo supplies only the type header.
                    setRequestProperty("Sdk-Version", "11.2.0")
                    setRequestProperty("Sdk-Type", sdkInfo.type)
                    setRequestProperty("Device-Id", h.deviceIdProvider.deviceId)
                    val appVersion = h.config.versionCode.value
                    // If versionCode holds no value, App-Version is left out rather than sent
                    // empty.
                    if (appVersion != null) {
                        setRequestProperty("App-Version", appVersion.toString())
                    }
                    // The deviceId header is sent only for a DevicePaymentToken with a non-empty
                    // id.
                    val deviceId = (token as? DevicePaymentToken)?.deviceId?.takeIf { it.isNotEmpty() }
                    if (deviceId != null) {
                        setRequestProperty("deviceId", deviceId)
                    }
                    // Request headers are applied after the defaults, so a header with the same
                    // name replaces the default value.
                    for ((key, value) in request.headers) {
                        setRequestProperty(key, value)
                    }
                    val body = when (request) {
                        is PostRequest -> request.body
                        is BodyRequest -> request.body
                        else -> null
                    }
                    // The body is written last. Opening the output stream connects, and setting
                    // request properties after that throws IllegalStateException.
                    if (body == null) {
                        doOutput = false
                    } else {
                        doOutput = true
                        try {
                            getOutputStream().use { stream ->
                                stream.write(body.toByteArray(Charsets.UTF_8))
                                stream.flush()
                            }
                        } catch (e: java.io.IOException) {
                            disconnect()
                            throw e
                        }
                    }
                }
                // The connection is disconnected even when reading or handling the response
                // throws.
                try {
                    readResponse(connection)
                } finally {
                    connection.disconnect()
                }
            }
            3 -> {
                val s = o as String
                val h = holder as CheckoutParams
                val purchaseId = keyData as PurchaseId
                val theme = payload as SdkTheme
                val source = Single.fromCallable { PaymentExtrasProvider(purchaseId, theme, s, h).invoke() }
                val scheduler = PurchaseSchedulers.io()
                source.subscribeOn(scheduler)
            }
            4 -> {
                val s = o as String
                (holder as (Any?) -> Any?).invoke(s)
                // The ObjectRef element may still be null when unbinding.
                ServiceBinding.unbind(keyData as Context, (payload as Ref.ObjectRef<*>).element as ServiceConnection?)
                Unit
            }
            else -> {
                // Any caseIndex above 4 treats the argument as a Throwable.
                val e = o as Throwable
                (holder as (Any?) -> Any?).invoke(e)
                ServiceBinding.unbind(keyData as Context, (payload as Ref.ObjectRef<*>).element as ServiceConnection?)
                Unit
            }
        }
    }
}

/**
 * What the payment extras request is built and sent with (PaySheetLambda 3's holder; the payment
 * extras loader's `PaymentExtrasApi`): [requestContext] gives the last known location for the country header,
 * [requestFactory] sends the request with the session, and [sourceSelector] reads the phone's
 * network and SIM countries for the country headers.
 */
class PaymentExtrasApi(
    @JvmField val requestContext: LocationProvider,
    @JvmField val requestFactory: PaymentRequestFactory,
    @JvmField val sourceSelector: CountrySource,
) {
    companion object {
        /** The bonus lock reasons the sheet can show (BonusesLockReasonParser), sent as supportedDiscountLockReasons. */
        const val STEP_NAMES = "NO_BONUSES,MAX_DISCOUNT,MIN_PRICE,SUBSCRIPTION,DISABLED"
    }
}

/** The name the purchase flow gives [PaymentExtrasApi]. */
typealias CheckoutParams = PaymentExtrasApi

/** Where the country headers come from: the phone's TelephonyManager, looked up once when first read (null when the phone has none). */
class CountrySource(@JvmField val lazyTelephonyManager: Lazy<TelephonyManager?>)
