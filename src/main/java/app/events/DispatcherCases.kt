// First-commit code cut from Dispatcher.kt (its merged-in kinds: ad, Crashlytics, Play asset pack, flow, Glide parts), kept out of the build.
import adapi.AdLoadListener
import adapi.AdRequest
import adloading.AdCache
import adloading.LoadTask
import adtypes.LoadedAd
import adtypes.RewardedAdSession
import analytics.AnalyticsBridge
import android.content.Context

import android.os.ParcelFileDescriptor
import android.util.Log
import answers.Answer
import blocks.ForwardingBlock
import caching.CachedLoader
import channels.ChannelSource
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.messaging.cpp.RegistrationIntentService
import common.ContextInitializer
import common.ContextValue
import common.SuccessNotifier
import coroutines.CancellableCall
import coroutines.ScopeContinuation
import encoding.DataEncoder
import encoding.EncodeOptions
import flow.BufferedStream
import flow.Collector
import flow.OwnedCollector
import flow.Stream
import flow.UpstreamStream
import flow.WrappingCollector
import guards.AbortSignal
import guards.CheckedCollector
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileChannel
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.y
import loaders.ConfiguredLoader
import loaders.FactoryRegistry
import loaders.Loader
import loaders.LoaderConfig
import loaders.LoaderFactory
import loaders.SizedCache
import notifiers.ResultNotifier

import packs.PackComponent
import packs.PackProvider
import packs.PackState
import packs.PackStorage
import packs.PackUpdater
import packs.StatusResolver
import pools.ByteArrayPool
import providers.InstanceHolder
import providers.ValueProvider
import queries.Query
import results.PendingResult
import results.Resolver
import starters.UndispatchedStart
import threads.CountingThreadFactory

 * kind selects which interface behaviour is used and what type target must hold. A mismatched

class Dispatcher :
    OnUserEarnedRewardListener,
    Stream,
    ChannelSource,
    BreadcrumbSource,
    AnalyticsEventLogger,
    OnCompleteListener<Any?>,
    AdLoadListener,
    Resolver,
    LoaderFactory,
    DataEncoder,
    OnSuccessListener<Any?>,
    ValueProvider,
    StatusResolver,
    org.chromium.net.d {

    constructor(kind: Int) {
        this.kind = kind
        // Any kind not listed leaves target null until it is set elsewhere. Kind 29 wraps a
        // kind-21 instance, which build later passes to CachedLoader.
        when (kind) {
            12 -> {
                val counter = AtomicInteger(0)
                val executor = Executors.newCachedThreadPool(CountingThreadFactory(counter, 2))
                target = executor
            }
            20 -> target = LoaderConfig(7)
            21 -> target = SizedCache(500L)
            29 -> target = Dispatcher(21)
        }
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        // Only kind 16 stores a ContextValue directly; every other kind stores a Lazy.
        target =
            when (kind) {
                16 -> ContextValue(context, 2)
                else -> lazy(ContextInitializer(context, 3))
            }
    }


    constructor(
        p: suspend (Collector) -> Unit,
    ) {
        kind = 3
        target = p

    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            0 -> (target as RewardedAdHolder).callback.onUserEarnedReward()
            else -> (target as RewardedAdSession).callback.onUserEarnedReward()
        }
    }
    override fun resolveStatus(
        it: Int,
        id: String,
    ): Int {
        var state = it
        val storage = (target as com.google.android.play.core.assetpacks.a_2).a
        // A missing pack reported as status 4 becomes status 8
        try {
            if (storage.findPackLocation(id) == null && state == 4) {
                return 8
            }
        } catch (ignore: IOException) {
            if (state == 4) {
                return 8
            }
        }
        // A pack whose location is found always reports 4, whatever status came in. If the lookup
        // throws here, the incoming status is kept. For example, status 2 with a found location
        // becomes 4.
        try {
            if (storage.findPackLocation(id) != null && state != 4) {
                state = 4
            }
        } catch (ignore: IOException) { }
        return state
    }
    /**
     * onEvent does nothing while no receiver has been registered here.
     */
    override fun c(c: com.google.firebase.crashlytics.internal.common.m_2?) {
        target = c
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs")
        }

    override fun onAdLoaded() {
        val banner = target as LoadTask
        (banner.cache as AdCache).loaded[(banner.request as AdRequest).key] = banner.ad as LoadedAd

    @Throws(IOException::class)
    override fun openChannel(): FileChannel? {
        val file = target as ParcelFileDescriptor
        val statSize = file.getStatSize()
        // getStatSize returns -1 when the descriptor is not a regular file. In that case the
        // descriptor is closed and null is returned. Otherwise the returned channel's stream owns
        // and closes the descriptor.
        if (statSize != -1L) {
            return ParcelFileDescriptor.AutoCloseInputStream(file).channel
        }
        file.close()
        maticoo.okio.a_2.d(file, "Not a file: ")
        return null
    }
    override fun build(x: FactoryRegistry): Loader {
        return when (kind) {
            20 -> ConfiguredLoader(target as LoaderConfig, 1)
            else -> CachedLoader(target as Dispatcher)
        }
    }
    override fun r(bundle: Bundle) {
        val analytics = target as AnalyticsBridge
        analytics.logEvent("clx", "_ae", bundle)
    }
    override fun get(): Any? {
        return when (kind) {
            24 -> {
                val channelBuilder = InstanceHolder.of(target as PackComponent)
                PackProvider(channelBuilder)
            }
            else -> (target as ContextValue).value
        }
    }

    override suspend fun collect(collector: Collector) {
        when (kind) {
            1 -> {
                // Ends collection early when the collector aborts with this owner
                val owner = Any()
                val counter = y()
                try {
                    val upstream = target as UpstreamStream
                    upstream.collect(OwnedCollector(counter, collector, owner, 1))
                } catch (a: AbortSignal) {
                    if (a.owner !== owner) {
                        throw a
                    }
                }
            }
            2 -> {
                (target as Stream).collect(WrappingCollector(collector, 1))
            }
            3 -> {
                // The finally block releases the checked collector even when the block throws or
                // is cancelled.
                val checked = CheckedCollector(collector, coroutineContext)
                try {
                    (target as suspend (Collector) -> Unit).invoke(checked)
                } finally {
                    checked.releaseIntercepted()
                }
            }
            else -> {
                // This may suspend or return a value directly. The forwarding block is started
                // undispatched on the caller's thread.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val rawCollector = ForwardingBlock(target as BufferedStream, collector, null, 3)
                    val fusedContext = ScopeContinuation(continuation.context, continuation, 1)
                    UndispatchedStart.startOrReturn(fusedContext, fusedContext, rawCollector)
                }
            }
        }
    }

    override fun resolve(a: Query): Answer {
        return (target as Resolver).resolve(a)
    }

    override fun onEvent(
        name: String,
        params: Bundle,
    ) {
        val firebase = target as com.google.firebase.crashlytics.internal.common.m_2?
        if (firebase != null) {
            try {
                // The breadcrumb has the form $A$:{"name":"purchase","parameters":{"value":3}} for
                // an event "purchase" whose bundle holds value=3.
                val breadcrumb = "\$A\$:" + bundleToJson(params, name)
                firebase.a.log(breadcrumb)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.")
            }
        }
    }
    override fun onComplete(task: Task<Any?>) {
        when(kind) {
            8 -> {
                if (!task.isSuccessful) {
                    Log.w("FirebaseRegService", "Fetching FCM registration token failed", task.exception)
                } else {
                    val token = task.result
                    if (token != null) {
                        // A successful task with a null token writes nothing.
                        RegistrationIntentService.writeTokenToInternalStorage(target as RegistrationIntentService?,token as String)
                    }
                }
            }
            else -> {
                // The exception is checked before isCanceled, so a task carrying an exception
                // always resumes with failure. Cancel is used only when there is no exception.
                val continuation = target as CancellableCall
                val exception = task.exception
                if (exception == null) {
                    if (task.isCanceled) {
                        continuation.cancel(null)
                    } else {
                        continuation.resumeWith(Result.success(task.result))
                    }
                } else {
                    continuation.resumeWith(Result.failure(exception))
                }
            }
        }
    }
    fun fail(th: Throwable) {
        val deferred = target as PendingResult
        // The first call to fail or complete wins. Once result is set under the lock, any later
        // fail or complete does nothing, and callbacks are notified only once.
        synchronized(deferred) {
            if (deferred.result == null) {
                deferred.result = Result.failure<Any?>(th)
                com.bumptech.glide.c.c(deferred.callbacks as ArrayList<*>, ResultNotifier(deferred, th, 1))
                com.bumptech.glide.c.c(deferred.completionCallbacks as ArrayList<*>, ResultNotifier(deferred, th, 0))
            }
        }
    }
    fun complete(value: Any?) {
        val deferred = target as PendingResult
        synchronized(deferred) {
            if (deferred.result == null) {
                deferred.result = Result.success(value)
                com.bumptech.glide.c.c(deferred.callbacks as ArrayList<*>, SuccessNotifier(deferred, value))
                com.bumptech.glide.c.c(deferred.completionCallbacks as ArrayList<*>, ResultNotifier(deferred, null, 0))
            }
        }
    }
    override fun onSuccess(result: Any?) {
        when(kind) {
            23 -> {
                // For kind 23 the result is cast but not read; only the refresh matters.
                val supervisor = target as PackUpdater
                val state = result as PackState
                supervisor.refresh()
            }
            else -> {
                // This deletes pack directories that are neither named in the result list nor at
                // the current version. With current version 5, an unlisted directory at version 4
                // is removed. An unlisted one at 5 stays, and a listed one stays at any version.
                val pinner = target as PackStorage
                val updatePaths = result as List<*>
                val threshold = pinner.versionSource.current()
                pinner.listPackDirs().forEach { file ->
                    val keepFile = updatePaths.contains(file.name)
                    if (!keepFile) {
                        val version = PackStorage.versionOf(file,true)
                        val expired = version != threshold
                        if (expired) {
                            PackStorage.remove(file)
                        }
                    }
                }
            }
        }
    }

    override fun encode(
        obj: Any,
        file: File,
        options: EncodeOptions
    ): Boolean {
        val data = obj as InputStream
        val arrayPool = target as ByteArrayPool
        // The pooled 64 KiB buffer is always put back in finally, whether the copy succeeds or
        // fails.
        val buffer = arrayPool[ByteArray::class.java, 65536]
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read: Int = data.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try makes a failed flush count as failure. The second close in
            // finally covers the error path.
            output.close()
            success = true
        } catch (e1: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e1)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignore: IOException) { }
            }
            arrayPool.put(buffer)
        }
        // This is true only when the whole stream was copied and the file closed without an
        // IOException.
        return success
    }
