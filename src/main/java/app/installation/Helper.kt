package app.installation

import app.installation.c
import app.installation.d
import app.installation.i_2
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.BaseBundle
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.collection.ArrayMap
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.payment.a8_2
import app.payment.ak
import app.payment.gd_2
import app.payment.gl
import app.payment.j3_2
import app.payment.j7
import app.payment.ja
import app.payment.m0_2
import app.payment.r4_2
import app.payment.t2_2
import app.payment.ud_2
import app.payment.vm
import app.payment.x8_2
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.util.concurrent.AsyncCallable
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.g0_2
import com.google.common.util.concurrent.h0_2
import com.google.common.util.concurrent.q0_2
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import fc.f_2
import fc.g_2
import fc.h1_2
import fc.s
import fc.t0_2
import fc.y
import org.json.JSONException
import org.json.JSONObject
import qb.p_2
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.Url
import sg.bigo.ads.ad.interstitial.e.l_2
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

/**
 * One class with many jobs: kind picks the behaviour, and what target and payload hold depends on
 * kind.
 */
class Helper : OnSuccessListener<Any?>, Continuation<Any?, Any?>, AsyncCallable<Any?>,
    SuccessContinuation<Any?, Any?>, OnApplyWindowInsetsListener, f_2<Any?>, t0_2<Any?> {

    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var payload: Any? = null

    constructor() { this.kind = 6; this.target = HashMap<Any?, Any?>(); this.payload = null }
    constructor(kind: Int) { this.kind = kind }
    constructor(kind: Int, a: Any?, b: Any?) { this.kind = kind; this.target = a; this.payload = b }
    constructor(target: c?, payload: ja) { this.kind = 14; this.target = target; this.payload = payload }
    /**
     * Payload starts null so getBackendFactory reads metadata on its first call.
     */
    constructor(context: Context?) { this.kind = 24; this.payload = null; this.target = context }
    constructor(target: a8_2, payload: j7) { this.kind = 9; this.target = target; this.payload = payload }
    constructor(target: ak, payload: x8_2) { this.kind = 13; this.target = target; this.payload = payload }
    constructor(target: m0_2, payload: gl) { this.kind = 7; this.target = target; this.payload = payload }
    constructor(target: r4_2, payload: j3_2, ignored: vm?) { this.kind = 15; this.target = target; this.payload = payload }
    constructor(target: t2_2?, payload: x8_2) { this.kind = 12; this.target = target; this.payload = payload }
    constructor(target: ud_2?, payload: gd_2) { this.kind = 8; this.target = target; this.payload = payload }
    /**
     * Target starts null; getPersistenceFile fills it with the file path on first use.
     */
    constructor(app: FirebaseApp?) { this.kind = 23; this.payload = app }
    constructor(flow: t0_2<Any?>?, action: p_2<Any?, Any?, Any?>?) { this.kind = 28; this.target = flow; this.payload = action }
    /**
     * Target is the monitor for enqueue and dequeue; payload is the queue.
     */
    constructor(target: Any?) { this.kind = 29; this.target = target; this.payload = ArrayDeque<ff.d>() }
    constructor(payload: Any?, target: Any?, unused: Boolean, kind: Int) { this.kind = kind; this.payload = payload; this.target = target }
    /**
     * Payload is the map whose entries then(task) removes under this instance's lock.
     */
    constructor(whereMetadataIsStored: ThreadPoolExecutor?) { this.kind = 3; this.payload = ArrayMap<Any?, Any?>(); this.target = whereMetadataIsStored }

    override fun call(): ListenableFuture<Any?> {
        val runningState = target as h0_2
        // Only the first invocation runs the task; later ones get a cancelled future.
        if (!runningState.compareAndSet(g0_2.NOT_RUN, g0_2.STARTED)) {
            // Reuses the shared instance when one is set, and otherwise makes a new one.
            val cancelled = q0_2.i
            if (cancelled != null) {
                return cancelled as ListenableFuture<Any?>
            }
            return q0_2() as ListenableFuture<Any?>
        }
        return (payload as AsyncCallable<Any?>).call()
    }

    override suspend fun collect(collector: g_2<Any?>) {
        when (kind) {
            25 -> {
                val ref = kotlin.jvm.internal.w_2()
                (target as Helper).collect(y(ref, collector, payload as p_2<Any?, Any?, Any?>, 0))
            }
            26 -> {
                // A fresh wrapper per collect, so the identity check below can tell this call's
                // abort apart from one raised elsewhere.
                val ownedCollector = fc.w_2(collector, payload as p_2<Any?, Any?, Any?>)
                try {
                    (target as s<Any?>).collect(ownedCollector)
                } catch (e: gc.a_2) {
                    // Only an abort raised by this collector ends the flow quietly.
                    if (e.b !== ownedCollector) {
                        throw e
                    }
                }
            }
            27 -> (target as f_2<Any?>).collect(fc.w_2(3, collector, payload))
            else -> (target as t0_2<Any?>).collect(h1_2(collector, payload as p_2<Any?, Any?, Any?>))
        }
    }

    /**
     * Loads the name-to-class map on the first call only. Payload null means not loaded yet; after
     * that it holds a map, possibly empty, so metadata is never read again.
     */
    fun getBackendFactory(name: String): CctBackendFactory? {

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
                payload = Collections.EMPTY_MAP as Map<String?, String?>
            } else {
                val providerMap = HashMap<String?, String?>()
                // A metadata entry "backend:com.x.Factory" with value "cct, foo" yields {"cct" ->
                // "com.x.Factory", "foo" -> "com.x.Factory"}. A name listed under two keys keeps
                // whichever key is iterated last.
                for (key in metadata.keySet()) {
                    val rawClass = metadata.get(key)
                    if (rawClass is String && key.startsWith("backend:")) {
                        for (backendName in rawClass.split(",")) {
                            // Trims spaces and control characters; empty names from input like
                            // "a,,b" or a trailing comma are skipped.
                            val sanitized = backendName.trim { it <= ' ' }
                            if (!sanitized.isEmpty()) {
                                // 8 is the length of "backend:", so only the class name after the
                                // prefix is stored.
                                providerMap.put(sanitized, key.substring(8))
                            }
                        }
                    }
                }
                payload = providerMap
            }
        }

        // An unknown name returns null without any reflective lookup.
        val className = (payload as Map<*, *>).get(name) as String? ?: return null

        // Reflective failures are logged and turn into a null result instead of an exception.
        try {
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
     * Double-checked creation: the path is built at most once per instance. The file name includes
     * the app's persistence key, so each FirebaseApp gets its own file.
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
     * Returns null only when the resource is missing. An IO error mid-read is logged, and whatever
     * text was read up to then is returned.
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
     * The result is cached in payload on the first call, so the context passed later is ignored.
     * While the permission is missing, each call logs again at debug level.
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
     * Same caching as above, but kept in target.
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
     * Writes to a temp file in the same directory and then renames it over the real file, so a
     * reader sees either the old content or the full new content. JSON and IO failures are dropped
     * silently.
     */
    fun writeInstallation(installationEntry: d5.a_2) {
        try {
            val json = JSONObject()
            json.put("Fid", installationEntry.a)
            json.put("Status", installationEntry.b - 1)
            json.put("AuthToken", installationEntry.c)
            json.put("RefreshToken", installationEntry.d_3)
            json.put("TokenCreationEpochInSecs", installationEntry.f)
            json.put("ExpiresInSecs", installationEntry.e)
            json.put("FisError", installationEntry.g)

            // Atomic write
            val tmpFile = File.createTempFile(
                "PersistedInstallation", "tmp",
                (payload as FirebaseApp).applicationContext.getFilesDir())
            val fos = FileOutputStream(tmpFile)
            fos.write(json.toString().toByteArray(charset("UTF-8")))
            fos.close()

            if (!tmpFile.renameTo(getPersistenceFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        }
        catch (unusedAndOk: JSONException) {}
        catch (unusedAndOk: IOException) {}
    }

    /**
     * enqueue and dequeue both lock on target, so target must be the same non-null object for
     * both.
     */
    fun enqueue(item: ff.d) {
        synchronized(target!!) { (payload as ArrayDeque<ff.d>).addLast(item) }
    }

    /**
     * Events with no name are dropped. Missing params count as an empty bundle. Params with "_o"
     * equal to "clx" go to target, all others to payload.
     */
    fun onAnalyticsMessage(id: Int, event: Bundle) {
        val str = "Analytics listener received message. ID: $id, Extras: $event"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", str, null)
        }
        val name = event.getString("name")
        if (name != null) {
            var params = event.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            val receiver: g4.a_2? = if ("clx" == params.getString("_o")) target as a3.b? else payload as e8.k_2?
            if (receiver != null) {
                receiver.onEvent(name, params)
            }
        }
    }

    /**
     * FIFO order. An empty queue gives null; anything other than ff.b, ff.c or ff.a_2.a throws
     * cc.v_2.
     */
    fun dequeue(): ff.d? {
        return synchronized(target!!) {
            val queue = payload as ArrayDeque<ff.d>
            val item = if (queue.isEmpty()) null else queue.removeFirst()
            when {
                item is ff.b -> item
                item is ff.c -> item
                item == ff.a_2.a -> item
                item != null -> throw cc.v_2()
                else -> null
            }
        }
    }

    /**
     * Padding is rebuilt from the padding captured before any insets, not from the view's current
     * padding, so repeated inset dispatches never add up. In RTL, start and end swap sides: with
     * start 16, end 8 and a left inset of 24, RTL gives left padding 24 + 8 = 32. Top padding is
     * left unchanged.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val listenerState = target as ee.a_2
        val initialPadding = payload as d3.k_2
        val initialStart = initialPadding.a
        val initialEnd = initialPadding.b
        val initialBottom = initialPadding.c
        val handleGestureInsets = listenerState.a
        val behavior = listenerState.b as BottomSheetBehavior<*>
        behavior.s = insets.systemWindowInsetTop
        val layoutDirection = ViewCompat.getLayoutDirection(v)
        val isRtl = layoutDirection == 1
        var paddingBottom = v.getPaddingBottom()
        var paddingLeft = v.getPaddingLeft()
        var paddingRight = v.getPaddingRight()
        val padBottom = behavior.n
        if (padBottom) {
            behavior.r = insets.systemWindowInsetBottom
            paddingBottom = behavior.r + initialBottom
        }
        if (behavior.o) {
            paddingLeft = insets.systemWindowInsetLeft + (if (isRtl) initialEnd else initialStart)
        }
        if (behavior.p) {
            paddingRight = insets.systemWindowInsetRight + (if (isRtl) initialStart else initialEnd)
        }
        v.setPadding(paddingLeft, v.getPaddingTop(), paddingRight, paddingBottom)
        if (handleGestureInsets) {
            behavior.l = insets.mandatorySystemGestureInsets.bottom
        }
        if (!padBottom && !handleGestureInsets) {
            return insets
        }
        // Only runs when bottom padding or gesture insets are handled; otherwise the insets are
        // returned without touching the behaviour.
        behavior.s()
        return insets
    }

    /**
     * Listeners are told only when there is no previous token or the token changed. The size is
     * read once, so listeners added during the loop are not called.
     */
    override fun onSuccess(result: Any?) {
        val instanceId = target as FirebaseInstanceId
        val previous = payload as i_2?
        val token = (result as d).a
        if (previous == null || token != previous.a) {
            val listeners = instanceId.h
            val size = listeners.size
            var index = 0
            while (index < size) {
                val listener = listeners.get(index)
                index++
                FirebaseMessaging.d((listener as com.google.firebase.messaging.k_2).a, token)
            }
        }
    }

    /**
     * Reads the whole file in 16 KiB chunks. A missing, half-written or unparsable file becomes an
     * empty JSON object, so every field falls back to its default.
     */
    fun readInstallation(): d5.a_2? {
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
        val status = statusCode + 1
        if (status != 0) {
            val missing = if (status == 0) " registrationStatus" else ""
            if (missing.isEmpty()) {
                return d5.a_2(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs,
                    fisError)
            }
            vf.q_2.d("Missing required properties:" + missing)
        } else {
            // A resolved status of 0 never produces an entry; the method returns null.
            vf.k0_2.e("Null registrationStatus")
        }
        return null
    }

    /**
     * The lock is released before its channel is closed. Errors are logged, never thrown.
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
     * Kind 20: null settings give an already-completed task and nothing is sent. Otherwise the
     * result waits for both the log task and the session report.
     */
    override fun then(result: Any?): Task<Any?> {
        when (kind) {
            20 -> {
                val settings = result as p4.a_2?
                val worker = payload as com.google.firebase.crashlytics.internal.common.j_2
                val controller = worker.f
                val task: Task<*>
                if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.",
                        null)
                    task = Tasks.forResult<Any?>(null)
                } else {
                    val logTask = CrashlyticsController.a(controller)
                    val sessionReporter = controller.m
                    val executor = controller.e.a
                    task = Tasks.whenAll(logTask, sessionReporter.o(if (worker.e) target as String? else null, executor))
                }
                return task as Task<Any?>
            }
            else -> {
                val send = result as Boolean
                val controller = payload as CrashlyticsController
                val task: Task<*>
                // Declining deletes every cached report and completes controller.r with null.
                // Accepting grants collection and chains onto the task held in target.
                if (!send) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
                    }
                    val fileStore = controller.g
                    val filter = CrashlyticsController.t
                    for (file in FileStore.f(fileStore.c.listFiles(filter)) as List<File>) {
                        file.delete()
                    }
                    val reportStore = (controller.m.c as n4.a_2).b
                    n4.a_2.a(FileStore.f(reportStore.e.listFiles()))
                    n4.a_2.a(FileStore.f(reportStore.f.listFiles()))
                    n4.a_2.a(FileStore.f(reportStore.g.listFiles()))
                    controller.r.trySetResult(null)
                    task = Tasks.forResult<Any?>(null)
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
                    }
                    controller.b_4.grantDataCollectionPermission(send)
                    task = (target as Task<Any?>).onSuccessTask(controller.e.a, c(this, 25))
                }
                return task as Task<Any?>
            }
        }
    }

    /**
     * Drops the finished request's key from the owner's map under the owner's lock, so a later
     * request with the same key starts a new call. The task is passed through unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        val owner = target as Helper
        val key = payload as Pair<*, *>
        synchronized(owner) {
            (owner.payload as ArrayMap<Any?, Any?>).remove(key)
            return task
        }
    }

    /**
     * Kind 18 reports the wrapped callable, so the description shows the real task.
     */
    override fun toString(): String {
        return when (kind) {
            18 -> (payload as AsyncCallable<*>).toString()
            else -> super.toString()
        }
    }

    companion object {
        var instance: Helper? = null

        /**
         * Each set bit in defaultsMask replaces one argument with null: 1 firstUrl, 2 secondUrl, 4
         * thirdUrl, 8 optionalText, 0x10 theme. For example, 0x11 drops firstUrl and theme.
         * helper, text and purchaseId are always passed through.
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
        ): kf.i_2 {
            val resolvedTheme = if ((defaultsMask and 0x10) != 0) null else theme
            val resolvedText = if ((defaultsMask and 8) != 0) null else optionalText
            val resolvedThirdUrl = if ((defaultsMask and 4) != 0) null else thirdUrl
            val resolvedSecondUrl = if ((defaultsMask and 2) != 0) null else secondUrl
            val resolvedFirstUrl = if ((defaultsMask and 1) != 0) null else firstUrl
            val request = bf.t0_2(helper, resolvedFirstUrl, resolvedSecondUrl, resolvedThirdUrl, resolvedText,
                text, purchaseId, resolvedTheme)
            val flow = kf.c(request)
            val dispatcher = hf.g_2.a()
            return l_2.f(dispatcher, flow, dispatcher)
        }

        /**
         * Exclusive lock on files/generatefid.lock, shared across processes of the app. lock()
         * blocks until another process releases it. On success the channel sits in target and the
         * lock in payload, which is the layout releaseLock expects.
         */
        @JvmStatic
        fun tryLock(context: Context): Helper? {
            var fileChannel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val fileInFiles = File(context.getFilesDir(), "generatefid.lock")
                val randomAccessFile = RandomAccessFile(fileInFiles, "rw")
                fileChannel = randomAccessFile.getChannel()
                lock = fileChannel!!.lock()
                return Helper(16, fileChannel, lock)
            } catch (e: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (e: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            } catch (unusedAndOk: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", unusedAndOk)
            }

            // Anything acquired before the failure is released and closed here, so a null result
            // leaves no lock held.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }

            }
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
            // Strips the PEM armour lines and newlines so only the Base64 body is left. For
            // example, "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----" becomes
            // "MIIB".
            val stripped = pemPublicKey
                .replace("\\s+", "")
                .replace("\n", "")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replace("-----BEGIN CERTIFICATE-----", "")
                .replace("-----END CERTIFICATE-----", "")
            val encoded = Base64.decode(stripped, Base64.NO_WRAP)
            return ByteArrayInputStream(encoded)
        }

        /**
         * Created lazily under the class lock; the instance is kind 0 with both fields null.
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
