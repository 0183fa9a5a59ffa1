/*
 * Groups several unrelated helpers in one class, with target and payload holding a different value
 * for each method that uses them. The behaviours are: looking up transport backend factories from
 * service meta-data, cached permission checks, reading a raw resource as text, storing an
 * installation entry as JSON in the files directory, a cross-process file lock, a task
 * continuation that drops a key from its owner's map, building a payment request, and decoding PEM
 * text to bytes. getBackendFactory, getPersistenceFile and both permission checks compute their
 * value once, store it in a field and return the stored value afterwards. tryLock must run before
 * releaseLock, and the installation methods need the FirebaseApp constructor so that payload holds
 * the app.
 */
package app.installation

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.BaseBundle
import android.util.Base64
import android.util.Log
import android.util.Pair
import androidx.collection.ArrayMap
import app.payment.PaymentCreationRequest
import app.payment.PlaceholderB
import app.payment.Request
import app.reactive.schedulers.PurchaseSchedulers
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.local.PersistedInstallation
import com.google.firebase.installations.local.PersistedInstallationEntry
import io.reactivex.rxjava3.core.Single
import org.json.JSONException
import org.json.JSONObject
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ThreadPoolExecutor

class Helper : Continuation<Any?, Any?> {

    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val kind: Int
    /**
     * Depending on the method, this holds the Context, the cached persistence File, the cached
     * wake-lock Boolean, the lock's FileChannel, the owning Helper or an executor.
     */
    @JvmField
    var target: Any? = null
    /**
     * Depending on the method, this holds the cached backend map, the cached network-state
     * Boolean, the FirebaseApp, the FileLock, the Pair key or an ArrayMap.
     */
    @JvmField
    var payload: Any? = null

    /** The payment request helper's PaymentRequestFactory (its target), which sends the built requests. */
    @JvmField
    var client: Any? = null

    /**
     * kind 6 starts with an empty HashMap as target.
     */
    constructor() { this.kind = 6; this.target = HashMap<Any?, Any?>(); this.payload = null }
    constructor(kind: Int) { this.kind = kind }
    constructor(kind: Int, target: Any?, payload: Any?) { this.kind = kind; this.target = target; this.payload = payload }
    /**
     * kind 14.
     */
    constructor(target: CallbackSource?, payload: Any?) { this.kind = 14; this.target = target; this.payload = payload }
    /**
     * kind 24 stores the Context as target, which is the cast getBackendFactory and
     * readRawResource make.
     */
    constructor(context: Context?) { this.kind = 24; this.payload = null; this.target = context }
    /**
     * The payment factories' two-part helpers. For the payment request one, target is the
     * PaymentRequestFactory that sends what [startPurchase] builds and payload the DeviceIdProvider.
     */
    constructor(target: Any?, payload: Any?) { this.kind = 9; this.target = target; this.payload = payload; this.client = target }
    /**
     * The third parameter is never read and only separates this overload from the two-argument
     * one; kind 15.
     */
    constructor(target: Any?, payload: Any?, ignored: PlaceholderB?) { this.kind = 15; this.target = target; this.payload = payload }
    /**
     * kind 23 leaves target null so that getPersistenceFile can fill it lazily from the app in
     * payload.
     */
    constructor(app: FirebaseApp?) { this.kind = 23; this.payload = app }
    /**
     * The argument order is payload then target, the reverse of the three-argument constructor,
     * and the caller picks the kind.
     */
    constructor(payload: Any?, target: Any?, unused: Boolean, kind: Int) { this.kind = kind; this.payload = payload; this.target = target }
    /**
     * kind 3 puts an ArrayMap in payload, which is the shape then() expects of its owner.
     */
    constructor(executor: ThreadPoolExecutor?) { this.kind = 3; this.payload = ArrayMap<Any?, Any?>(); this.target = executor }

    /**
     * On the first call, builds a map from backend name to factory class name out of meta-data
     * keys that start with "backend:", and keeps it in payload for later calls. For example, the
     * key "backend:a.B" with the value "x, y" maps both x and y to a.B. The method returns a new
     * instance made through the no-argument constructor, or null when the name is unknown or
     * creating the instance fails.
     */
    fun getBackendFactory(name: String): CctBackendFactory? {

        // Once this block has run, payload is never null again, so the meta-data is read only
        // once.
        if (payload == null) {
            var metadata: BaseBundle?
            try {
                val context = target as Context
                val packageManager = context.getPackageManager()

                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {

                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metadata = null
                    }
                }
            } catch (unusedAndOk: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }

            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                // Caching the empty map means a failed lookup is not retried, and every later name
                // resolves to null.
                payload = Collections.EMPTY_MAP
            } else {
                val providerMap = HashMap<String?, String?>()
                for (key in metadata.keySet()) {
                    val rawClass = metadata.get(key)
                    // Values that are not strings, and keys without the prefix, are skipped.
                    if (rawClass is String && key.startsWith("backend:")) {
                        for (backendName in rawClass.split(",")) {
                            // Trimming drops spaces and control characters, and empty pieces such
                            // as those from ",," or a trailing comma are not added.
                            val sanitized = backendName.trim { it <= ' ' }
                            if (!sanitized.isEmpty()) {
                                // substring(8) removes the eight-character "backend:" prefix. If
                                // two keys list the same name, the one iterated later wins.
                                providerMap.put(sanitized, key.substring(8))
                            }
                        }
                    }
                }
                payload = providerMap
            }
        }

        val className = (payload as Map<*, *>).get(name) as String? ?: return null

        try {
            // A class that is not a CctBackendFactory makes asSubclass throw ClassCastException,
            // which is not among the exceptions caught below.
            val factory = Class.forName(className).asSubclass(CctBackendFactory::class.java)
            val constructor = factory.getDeclaredConstructor()
            return constructor.newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }

        return null
    }

    /**
     * Uses double-checked locking on this so the File is created once. The persistence key in the
     * name gives each FirebaseApp its own file.
     */
    fun getPersistenceFile(): File {
        if (target == null) {
            synchronized(this) {
                if (target == null) {
                    val firebaseApp = payload as FirebaseApp
                    val applicationContext = firebaseApp.applicationContext
                    target = File(applicationContext.filesDir, "PersistedInstallation." + firebaseApp.persistenceKey + ".json")
                }
            }
        }
        return target as File
    }

    /**
     * Reads the resource one character at a time as UTF-8. It returns null only when the resource
     * is missing; if an IOException occurs during the read, the text read so far, possibly empty,
     * is returned.
     */
    fun readRawResource(certResId: Int): String? {
        val res: Resources
        val `is`: InputStream?
        try {
            res = (target as Context).getResources()
            `is` = res.openRawResource(certResId)
        } catch (e: Resources.NotFoundException) {
            Log.e("CertLoader", "resource not found, certResId=$certResId", e)
            return null
        }

        val cert = StringBuilder()
        try {
            BufferedReader(InputStreamReader(`is`, StandardCharsets.UTF_8)).use { inReader ->
                var charIndex = inReader.read()
                while (charIndex != -1) {
                    cert.append(charIndex.toChar())
                    charIndex = inReader.read()
                }
            }
        } catch (e: IOException) {
            Log.e("CertLoader", "", e)
        }

        return cert.toString()
    }

    /**
     * The result is cached in payload on the first call, so later calls ignore their context
     * argument. The log line appears only when debug logging is enabled for that tag.
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        if (payload == null) {
            payload = context.checkCallingOrSelfPermission(
                "android.permission.ACCESS_NETWORK_STATE") ==
                    PackageManager.PERMISSION_GRANTED
        }
        if (!(payload as Boolean) && Log.isLoggable("FirebaseInstanceId", Log.DEBUG)) {
            Log.d(
                "FirebaseInstanceId",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE "
                        + "this should normally be included by the manifest merger, "
                        + "but may needed to be manually added to your manifest")
        }
        return payload as Boolean
    }

    /**
     * Works the same way as the network check, but caches the result in target.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (target == null) {
            target = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED
        }
        if (!(target as Boolean) && Log.isLoggable("FirebaseInstanceId", Log.DEBUG)) {
            Log.d("FirebaseInstanceId",
                "Missing Permission: android.permission.WAKE_LOCK this should normally "
                        + "be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return target as Boolean
    }

    /**
     * Serialises the entry as JSON and stores the status as its enum ordinal, so readInstallation
     * depends on the order of RegistrationStatus values staying the same. JSON and IO failures are
     * discarded, so the caller cannot tell whether the write happened.
     */
    fun writeInstallation(installationEntry: PersistedInstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", installationEntry.firebaseInstallationId)
            json.put("Status", installationEntry.registrationStatus.ordinal)
            json.put("AuthToken", installationEntry.authToken)
            json.put("RefreshToken", installationEntry.refreshToken)
            json.put("TokenCreationEpochInSecs", installationEntry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", installationEntry.expiresInSecs)
            json.put("FisError", installationEntry.fisError)

            // Atomic write
            val tmpFile = File.createTempFile(
                "PersistedInstallation", "tmp",
                (payload as FirebaseApp).applicationContext.getFilesDir())
            FileOutputStream(tmpFile).use { fos ->
                fos.write(json.toString().toByteArray(charset("UTF-8")))
            }

            // A failed rename becomes an IOException, which the catch below discards.
            if (!tmpFile.renameTo(getPersistenceFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        }
        catch (unusedAndOk: JSONException) {}
        catch (unusedAndOk: IOException) {}
    }

    /**
     * Reads the whole file in 16 KiB chunks and parses it. A missing, unreadable or malformed file
     * gives an empty object, so every field falls back to null or 0.
     */
    fun readInstallation(): PersistedInstallationEntry? {
        val buf = ByteArrayOutputStream()
        val data = ByteArray(16384)
        val json: JSONObject = try {
            FileInputStream(getPersistenceFile()).use { fis ->
                while (true) {
                    val numBytesRead = fis.read(data, 0, 16384)
                    if (numBytesRead < 0) {
                        break
                    }
                    buf.write(data, 0, numBytesRead)
                }
                JSONObject(buf.toString())
            }
        } catch (unusedAndOk: IOException) {
            // If file is corrupted or deleted in the middle of a read,
            // start over with an empty json
            JSONObject()
        } catch (unusedAndOk: JSONException) {
            JSONObject()
        }

        val fid = json.optString("Fid", null)
        val statusCode = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // With the default statusCode 0, status is 1 and the entry is built with values()[0]. Only
        // a stored -1 reaches the NullPointerException, and a code past the end of the enum throws
        // an index error from values()[statusCode].
        val status = statusCode + 1
        if (status != 0) {
            val missing = if (status == 0) " registrationStatus" else ""
            if (missing.isEmpty()) {
                return PersistedInstallationEntry.builder().setFirebaseInstallationId(fid)
                    .setRegistrationStatus(PersistedInstallation.RegistrationStatus.values()[statusCode])
                    .setAuthToken(authToken).setRefreshToken(refreshToken).setExpiresInSecs(expiresInSecs)
                    .setTokenCreationEpochInSecs(tokenCreationEpochInSecs).setFisError(fisError).build()
            }
            throw IllegalStateException("Missing required properties:" + missing)
        } else {
            throw NullPointerException("Null registrationStatus")
        }
        return null
    }

    /**
     * Expects the Helper returned by tryLock, with the FileLock in payload and the FileChannel in
     * target. If release throws, close is not reached.
     */
    fun releaseLock() {
        try {
            (payload as FileLock).release()
            (target as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Removes this continuation's Pair key from the owner's ArrayMap while holding the owner's
     * monitor, so the removal does not interleave with other code synchronised on the owner. It
     * returns the incoming task unchanged, so the next step in the chain receives the original
     * task.
     */
    override fun then(task: Task<Any?>): Any? {
        val owner = target as Helper
        val key = payload as Pair<*, *>
        synchronized(owner) {
            (owner.payload as ArrayMap<Any?, Any?>).remove(key)
            return task
        }
    }

    companion object {
        /**
         * Filled once by getInstance.
         */
        @JvmField
        var instance: Helper? = null

        /**
         * Each set bit in defaultsMask replaces one argument with null: 1 firstUrl, 2 secondUrl, 4
         * thirdUrl, 8 optionalText, 0x10 theme. For example, 0x11 drops firstUrl and theme.
         * helper, text and purchaseId are always passed through.
         * firstUrl is the app's return URL, secondUrl and thirdUrl the success and fail redirects,
         * optionalText the saved binding's id and text the payment type. The request is built on
         * the io scheduler; the caller sends it through the helper's PaymentRequestFactory.
         */
        @JvmStatic
        fun startPurchase(
            helper: Helper?,
            firstUrl: Url?,
            secondUrl: Url?,
            thirdUrl: Url?,
            optionalText: String?,
            theme: SdkTheme?,
            text: String?,
            purchaseId: PurchaseId?,
            defaultsMask: Int
        ): Single<Request> {
            val resolvedTheme = if ((defaultsMask and 0x10) != 0) null else theme
            val resolvedText = if ((defaultsMask and 8) != 0) null else optionalText
            val resolvedThirdUrl = if ((defaultsMask and 4) != 0) null else thirdUrl
            val resolvedSecondUrl = if ((defaultsMask and 2) != 0) null else secondUrl
            val resolvedFirstUrl = if ((defaultsMask and 1) != 0) null else firstUrl
            // text and purchaseId are passed through whatever the mask is, and theme is the last
            // constructor argument. For example, a mask of 0x06 passes null for both secondUrl and
            // thirdUrl.
            val request = PaymentCreationRequest(resolvedFirstUrl, resolvedSecondUrl, resolvedThirdUrl, resolvedText,
                text, purchaseId, resolvedTheme)
            // The PaymentCreationRequest is built right away on the caller's thread. Only calling
            // request() is deferred until subscription and runs on the io scheduler, once for each
            // subscriber.
            return Single.fromCallable<Request> { request() }.subscribeOn(PurchaseSchedulers.io())
        }

        /**
         * Opens or creates "generatefid.lock" in the files directory and blocks in lock() until
         * this process holds the lock. On success it returns a kind 16 Helper for releaseLock; on
         * failure it logs the error and returns null.
         */
        @JvmStatic
        fun tryLock(context: Context): Helper? {
            var fileChannel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.getFilesDir(), "generatefid.lock")
                val randomAccessFile = RandomAccessFile(lockFile, "rw")
                fileChannel = randomAccessFile.getChannel()
                lock = fileChannel!!.lock()
                return Helper(16, fileChannel, lock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }

            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }

            }
            // A channel that was opened before lock() failed is closed here, so its file
            // descriptor is not left open.
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (e: IOException) {
                }

            }
            return null
        }

        /**
         * Create a [ByteArrayInputStream] from a PEM certificate
         * content.
         */
        @JvmStatic
        fun pemToStream(pemPublicKey: String): ByteArrayInputStream {
            // Removes the PEM begin and end markers and newline characters before decoding.
            val stripped = pemPublicKey
                .replace("\\s+", "")
                .replace("\n", "")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replace("-----BEGIN CERTIFICATE-----", "")
                .replace("-----END CERTIFICATE-----", "")
            // Base64.decode throws IllegalArgumentException for invalid input, and it is not
            // caught here.
            val encoded = Base64.decode(stripped, Base64.NO_WRAP)
            return ByteArrayInputStream(encoded)
        }

        /**
         * Synchronised on the companion, so concurrent first calls create only one kind 0
         * instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): Helper {
            if (instance == null) {
                val helper = Helper(0)
                helper.target = null
                helper.payload = null
                instance = helper
            }
            return instance!!
        }
    }
}

