/*
 * Bundles many unrelated payment steps into one no-argument function object: caseId picks the
 * branch, and the two untyped arguments are cast to whatever that branch needs. The branches
 * decrypt a stored user id, check a discount selection, parse a signed response, run a blocking
 * call for a waiting thread, read a stored public key, and build confirmation, receipt and
 * anonymous-token POST requests. Others unbind a service, persist a metrics event and schedule its
 * periodic upload job, or finish a job. The instance holds only its constructor values, so an
 * argument of the wrong type for the chosen case fails at the cast with a ClassCastException.
 */
package app.payment

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.ServiceConnection
import android.os.PersistableBundle
import android.util.Base64
import app.bridge.BindingHelper
import app.installation.Helper
import app.logging.LogFormatter
import app.metrics.MetricsEventSender
import app.metrics.MetricsRepository
import app.metrics.MetricsSendCallback
import app.metrics.api.MetricsEvent
import app.metrics.api.MetricsException
import app.metrics.serialization.MetricsEventSerializer
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Single
import app.token.TokenRequestContext
import java.security.KeyStore
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.json.JSONObject
import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * caseId selects the branch of invoke. Only cases 0, 6 and 8 and the default branch cast an
 * argument to a nullable type, so only there may that argument be null. Case numbers with no
 * branch of their own, such as 4 or 9 to 13, fall into the else branch.
 */
class PaymentStepLambda(
    val caseId: Int,
    val arg1: Any?,
    val arg2: Any?,
) : () -> Any? {

    // Same as the primary constructor with the two arguments in reverse order; the flag is not used.
    constructor(arg2: Any?, arg1: Any?, flag: Boolean, caseId: Int) : this(caseId, arg1, arg2)

    /**
     * Returns whatever the selected case produces: a String, Unit, a request object, a Pair, a key
     * object or null. Exceptions from casts, JSON parsing or the database propagate to the caller.
     */
    override fun invoke(): Any? {
        when (this.caseId) {
            0 -> {
                // A null encrypted value short-circuits to null without touching the key store.
                val str: String? = arg1 as String?
                if (str == null) return null
                val storage = (arg2 as SecureStorage).storage
                // Any failure inside this block, such as bad Base64, a missing key entry or a tag
                // mismatch, is replaced by one generic payment exception, so the original cause is
                // not passed on.
                val decrypted: String = runCatching {
                    // First byte holds the IV length, followed by the IV and the ciphertext.
                    val bytes: ByteArray = Base64.decode(str, Base64.NO_WRAP)
                    // Example: a leading byte of 12 gives ivEnd 13, so bytes 1 to 12 are the IV
                    // and everything from index 13 on is ciphertext plus the GCM tag. Masking with
                    // 0xff keeps lengths above 127 positive.
                    val ivEnd: Int = (bytes[0].toInt() and 0xff) + 1
                    val iv: ByteArray = bytes.copyOfRange(1, ivEnd)
                    val cipherText: ByteArray = bytes.copyOfRange(ivEnd, bytes.size)
                    val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
                    // The Android key store must be loaded with load(null) before entries can be
                    // read.
                    keyStore.load(null)
                    // A missing entry, or one that is not a secret-key entry, throws here or at
                    // the cast below, and that lands in getOrElse.
                    val entry: KeyStore.Entry = keyStore.getEntry("SecretKeyMarker", null)
                    val secretKey: SecretKey = (entry as KeyStore.SecretKeyEntry).secretKey
                    // The 128-bit tag length must match the one used when encrypting. doFinal
                    // checks the tag and throws on any mismatch.
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
                    String(cipher.doFinal(cipherText), Charsets.UTF_8)
                }.getOrElse {
                    throw RuStorePaymentException.RuStorePaymentCommonException(
                        "Error occurred during decryption.")
                }
                return decrypted
            }
            1 -> {
                // Checks a discount selection against the purchase's current discount state and
                // returns Unit when it is allowed. It only throws; it changes nothing.
                val state = arg1 as ScreenHolder
                val selection: DiscountSelection = arg2 as DiscountSelection
                // A purchase with no discount rejects every selection, even one that asks for
                // nothing.
                val discount: PurchaseDiscount =
                    state.content.purchase.pricing.discount as PurchaseDiscount? ?: throw RuStorePaymentException.RuStorePaymentCommonException(
                        "Discount not available")
                val coupon = selection.coupon
                // A chosen coupon is accepted only while coupons are either available or already
                // selected.
                if (coupon != null) {
                    if (discount.coupons !is CouponsAvailable) if (discount.coupons !is CouponsSelected) throw RuStorePaymentException.RuStorePaymentCommonException(
                        "Coupons selection is unavailable")
                }
                val loyaltyPointsToWithdraw: Int = selection.loyaltyPointsToWithdraw
                // Zero points means no withdrawal, so only a nonzero amount requires bonuses to be
                // available or already selected.
                if (loyaltyPointsToWithdraw != 0) {
                    if (discount.bonuses !is BonusesAvailable) {
                        if (discount.bonuses !is BonusesSelected) {
                            throw RuStorePaymentException.RuStorePaymentCommonException(
                                "Bonuses selection is unavailable")
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val verifier = (arg1 as SignedDataParser).verifier
                val jsonData: String = (arg2 as ApiResponse).body
                // The response body must be a JSON object. getString throws if signatureKeyId or
                // signature is missing, and so does JSON parsing on malformed text.
                val jsonObject: JSONObject = JSONObject(jsonData)
                val signatureKeyId: String = jsonObject.getString("signatureKeyId")
                val signature: String = jsonObject.getString("signature")
                // The body is re-serialized from the parsed JSON, and each escaped slash is turned
                // back into a plain one; for example a\/b becomes a/b.
                val body: String = jsonObject.get("body").toString().replace("\\/", "/")
                return SignatureResponse(signatureKeyId, signature, body)
            }
            3 -> {
                val block: BlockingCall = arg1 as BlockingCall
                // runCatching captures any exception from the blocking call, so the latch is
                // counted down whether the call succeeds or fails.
                val outcome: Result<Any?> = runCatching { block.invoke() }
                val scope: BlockingResult = arg2 as BlockingResult
                // A success sets only result and a failure sets only error. A successful call that
                // returns null leaves result as null.
                if (outcome.isSuccess) scope.result = outcome.getOrNull()
                val error: Throwable? = outcome.exceptionOrNull()
                if (error != null) scope.error = error
                // The countdown comes last, so the woken waiter finds the result or error already
                // stored.
                scope.latch.countDown()
                return Unit
            }
            5 -> {
                val keyStorage: PublicKeyStorage = arg2 as PublicKeyStorage
                val key: String = arg1 as String
                // Reads the key text stored under the key id. A missing entry yields null instead
                // of a key object.
                val prefs = (keyStorage.payload as PreferencesHolder2).preferences
                val str: String? = prefs.getString(key, null)
                return if (str != null) PublicKey2(key, str) else null
            }
            6 -> {
                // Builds the purchase-confirmation POST with no headers. The purchase id goes into
                // the path and the optional developer payload into the JSON body. The replace
                // drops every backslash from the serialized JSON, so escaped slashes appear as
                // plain ones.
                val developerPayload: DeveloperPayload? = arg1 as DeveloperPayload?
                return PostRequest("api/v1/purchases/${(arg2 as PurchaseId).value}/confirmation",
                    emptyMap(), JSONObject(Collections.singletonMap("developerPayload", developerPayload?.value)).toString().replace("\\", ""))
            }
            7 -> {
                val purchaseId: PurchaseId = arg1 as PurchaseId
                val email: AppUserEmail = arg2 as AppUserEmail
                // Sends the purchase id and the email as the JSON body of the receipt request. As
                // with the other requests, there are no headers and backslashes are removed from
                // the text.
                val json: JSONObject = JSONObject(
                    mapOf(Pair("purchaseId", purchaseId.value), Pair("email", email.value)))
                return PostRequest("v1/monetization/api/receipt/send", emptyMap(),
                    json.toString().replace("\\", ""))
            }
            8 -> {
                val tokenContext: TokenRequestContext = arg2 as TokenRequestContext
                val localUserId: String? = arg1 as String?
                val c: Context = tokenContext.context as Context
                val signatureProvider: SignatureProvider = tokenContext.signatureProvider as SignatureProvider
                // packageName and signature are always sent. localUserId is included only when a
                // local id is known.
                val params: Map<String, Any?> = buildMap<String, Any?> {
                    put("packageName", c.packageName)
                    put("signature", signatureProvider.signature())
                    if (localUserId != null) {
                        put("localUserId", localUserId)
                    }
                }
                // Returns the base URL paired with the anonymous-token request, leaving the caller
                // to combine them and send it.
                return Pair(BackendSetting.baseUrl,
                    PostRequest("v2/monetization/api/token/anonymous",
                        emptyMap(), JSONObject(params).toString().replace("\\", "")))
            }
            14 -> {
                val connector: ServiceConnector = arg1 as ServiceConnector
                val ref: Ref.ObjectRef<*> = arg2 as Ref.ObjectRef<*>
                // The shared Ref must already hold the ServiceConnection when this runs. A null
                // element fails the cast before unbinding.
                BindingHelper.unbindService(connector.context, ref.element as ServiceConnection)
                return Unit
            }
            15 -> {
                val self: MetricsEventSender = arg1 as MetricsEventSender
                val event: MetricsEvent = arg2 as MetricsEvent
                // The event is stored before any upload is attempted. It is serialized to UTF-8
                // bytes and saved under a fresh random uuid.
                val repo: MetricsRepository = self.repositoryProvider.instance as MetricsRepository
                val uuid: String = UUID.randomUUID().toString()
                val encoded: ByteArray = MetricsEventSerializer.serialize(event).toByteArray(Charsets.UTF_8)
                val database = repo.database.connection
                val values = ContentValues()
                values.put("uuid", uuid)
                values.put("metrics_event", encoded)
                val insertedId: Long = try {
                    // Insert and trim run in one non-exclusive transaction. endTransaction in
                    // finally commits only if setTransactionSuccessful was reached; otherwise it
                    // rolls back both.
                    database.value.beginTransactionNonExclusive()
                    val id: Long = database.value.insert("metrics_event_table", null, values)
                    // Keeps only the newest 1000 events.
                    database.value.execSQL("DELETE FROM metrics_event_table\nWHERE _id NOT IN (\n    SELECT _id FROM metrics_event_table\n    ORDER BY _id DESC LIMIT 1000\n)")
                    database.value.setTransactionSuccessful()
                    id
                } catch (e: Throwable) {
                    // Any database error is wrapped in a MetricsException, and the finally block
                    // still ends the transaction.
                    throw MetricsException("Interaction with database failed", e)
                } finally {
                    database.value.endTransaction()
                }
                // insert reports a failed row with -1 instead of throwing, so that case also
                // becomes a MetricsException naming the uuid.
                if (insertedId == -1L) {
                    throw MetricsException("Saving error " + LogFormatter.format(uuid), null)
                }
                // jobScheduled limits the send-and-schedule work to the first event this sender
                // stores. Later events are only saved.
                if (!self.jobScheduled) {
                    // Runs DeferredAction case 26 on the io scheduler. Its value goes to
                    // MetricsSendCallback case 1 and any error to case 0. A null value fails the
                    // Single through the !! operator, and the subscription is not kept.
                    val eventSource = Single.fromCallable { DeferredAction(self, 26).invoke()!! }
                    val scheduler = PurchaseSchedulers.io()
                    val scheduled: Single<Any> =
                        eventSource.subscribeOn(scheduler)
                    scheduled.subscribe({ MetricsSendCallback(self, 1).invoke(it) },
                        { MetricsSendCallback(self, 0).invoke(it) })
                    val context: Context = self.graph.context
                    val jobScheduler: JobScheduler =
                        context.getSystemService(JobScheduler::class.java)
                    var metricsJob: JobInfo? = null
                    val pendingJobs: Iterator<JobInfo> =
                        jobScheduler.allPendingJobs.iterator()
                    // Scans the pending jobs for the fixed metrics job id. metricsJob stays null
                    // if no such job is pending.
                    while (true) {
                        if (!pendingJobs.hasNext()) break
                        val value: JobInfo = pendingJobs.next()
                        if (value.id == 88123556) {
                            metricsJob = value
                            break
                        } else continue
                    }
                    // The job is scheduled when none is pending, or when the pending one has a
                    // config version below 1. For example, a job without that extra reads as 0 and
                    // is replaced, because scheduling the same id replaces the existing job.
                    if (metricsJob == null || metricsJob.extras.getInt("job_config_version", 0) < 1) {
                        val component: ComponentName = ComponentName(context,
                            SendMetricsEventJobService::class.java)
                        // Counts the pending jobs for the same service before scheduling and
                        // stores that count in the job's extras.
                        val pendingJobsCount: Int =
                            jobScheduler.allPendingJobs.count { it.service == component }
                        val jobInfoBuilder: JobInfo.Builder = JobInfo.Builder(88123556,
                            component)
                        // 1440 minutes converts to 86,400,000 ms, a once-a-day period. The job
                        // runs on any network and is kept across reboots through setPersisted.
                        jobInfoBuilder.setPeriodic(
                            Integer.parseInt("1440").toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true)
                        val persistableBundle: PersistableBundle = PersistableBundle()
                        persistableBundle.putInt("pending_jobs_count", pendingJobsCount)
                        persistableBundle.putInt("job_config_version", 1)
                        jobInfoBuilder.setExtras(persistableBundle)
                        jobScheduler.schedule(jobInfoBuilder.build())
                    }
                    // The flag is set even when a current job already existed, so the pending-jobs
                    // scan runs at most once per sender instance.
                    self.jobScheduled = true
                }
                return Unit
            }
            else -> {
                // Default branch: finishes the job only if the service has not been stopped.
                val self: SendMetricsEventJobService = arg1 as SendMetricsEventJobService
                val params: JobParameters? = arg2 as JobParameters?
                if (!self.stopped) {
                    // Passing false means this run is not rescheduled.
                    self.jobFinished(params, false)
                }
                return Unit
            }
        }
    }
}

/** `IndexedCallable(2, parser, response)`: case 2 reads a signed response. */
typealias IndexedCallable = PaymentStepLambda

/** `SessionCallable(storage, keyId, false, 5)`: case 5 reads a stored public key. */
typealias SessionCallable = PaymentStepLambda

/** Case 3 runs a blocking call ... */
typealias BlockingCall = () -> Any?

/** ... and hands its result or error to the waiting thread through an [AsyncResultHolder]. */
typealias BlockingResult = AsyncResultHolder

/** Case 14 unbinds the store app's provider service that [PaymentServiceConnector] bound. */
internal typealias ServiceConnector = PaymentServiceConnector

/** Case 0 decrypts the local user id kept in the "SecureLocalUserId" preferences ([PreferencesHolder]). */
typealias SecureStorage = PreferencesHolder

/** Case 5 reads a stored public key from the published-keys repository (Helper kind 15): its payload's preferences. */
typealias PublicKeyStorage = Helper
