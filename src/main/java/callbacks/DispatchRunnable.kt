/*
 * Runs one deferred call chosen by an integer selector, using up to four untyped arguments
 * captured when the runnable is built. Selectors 0 to 28 each cast the arguments to the types one
 * static helper expects and forward them, mostly in field order. Any other selector schedules a
 * transport event. That path looks up the target's backend by name, decorates the event and runs a
 * job inside the scheduler's guarded critical section. It then reports success as
 * onComplete(null), or passes a failure to the completion callback as an exception.
 */
package callbacks

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.b1_2
import com.applovin.impl.f_2
import com.applovin.impl.h2_2
import com.applovin.impl.h9
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.mediation.d
import com.applovin.impl.sdk.c
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1
import com.applovin.sdk.AppLovinAd
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.impl.g2_2
import com.chartboost.sdk.impl.v1
import com.ironsource.adapters.mintegral.MintegralAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener
import com.ironsource.rr
import com.ironsource.sr
import com.ironsource.yr
import com.maticoo.sdk.ad.utils.GpUtil
import com.maticoo.sdk.bean.AdBean
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.my.tracker.obfuscated.b3_2
import com.my.tracker.obfuscated.e0_2
import com.my.tracker.obfuscated.m0_2
import com.my.tracker.obfuscated.q2_2
import com.my.tracker.obfuscated.w0
import com.my.tracker.obfuscated.w1
import com.my.tracker.obfuscated.y2_2
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.my.tracker.personalize.PersonalizeResponse
import com.vungle.ads.internal.downloader.i_2
import com.vungle.ads.internal.k_2
import com.vungle.ads.internal.load.g_2
import com.vungle.ads.internal.util.m_2

import backend.DefaultBackend

import completion.CompletionCallback

import db.Lazy

import io.appmetrica.analytics.impl.D0
import io.appmetrica.analytics.impl.J0
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.io.File
import java.util.ArrayList

import kotlin.jvm.internal.a0_2

import org.json.JSONObject

import scheduling.EventScheduler

import store.GuardedStore

import transport.TransportEvent
import transport.TransportTarget

/**
 * The meaning and type of arg0 to arg3 depend entirely on kind, so whoever builds the runnable
 * must place each argument where that branch casts it. A null passes through the nullable casts,
 * but a value of the wrong type throws ClassCastException when run() executes, not at
 * construction.
 */
public class DispatchRunnable(
    @JvmField val arg0: Object?,
    @JvmField val arg1: Object?,
    @JvmField val arg2: Object?,
    @JvmField val arg3: Object?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Each call runs exactly one branch, and the helper's result, if any, is discarded.
     */
    override fun run() {
        when (this.kind) {
            0 -> LevelPlayNativeAd.b(this.arg0 as LevelPlayNativeAd?, this.arg1 as AdapterNativeAdData?, this.arg2 as AdapterNativeAdViewBinder?, this.arg3 as AdInfo?)
            1 -> b1_2.c(this.arg0 as b1_2?, this.arg1 as com.applovin.impl.adview.a_2?, this.arg2 as Activity?, this.arg3 as String?)
            2 -> f_2.a(this.arg0 as f_2?, this.arg1 as f_2.b?, this.arg2 as String?, this.arg3 as String?)
            // This branch forwards arguments out of field order (arg0, arg2, arg3, then arg1), so
            // the ViewGroup must be stored in arg1 and the Context in arg2.
            3 -> h2_2.c(this.arg0 as h2_2?, this.arg2 as Context?, this.arg3 as AppLovinFullscreenAdViewObserver?, this.arg1 as ViewGroup?)
            4 -> l2_2.r(this.arg0 as AppLovinAdViewEventListener?, this.arg1 as AppLovinAd?, this.arg2 as AppLovinAdView?, this.arg3 as AppLovinAdViewDisplayErrorCode?)
            5 -> MaxFullscreenAdImpl.j(this.arg0 as MaxFullscreenAdImpl?, this.arg1 as Activity?, this.arg2 as Context?, this.arg3 as d.b?)
            6 -> MaxFullscreenAdImpl.c(this.arg0 as MaxFullscreenAdImpl?, this.arg1 as String?, this.arg2 as String?, this.arg3 as Activity?)
            7 -> c.b(this.arg0 as c?, this.arg1 as java.io.File?, this.arg2 as c.c_2?, this.arg3 as c.a_2?)
            8 -> ImageViewUtils.d(this.arg0 as j_2?, this.arg1 as String?, this.arg2 as ImageView?, this.arg3 as Uri?)
            9 -> z1.a(this.arg0 as z1?, this.arg1 as String?, this.arg2 as y1_2?, this.arg3 as JSONObject?)
            // Selectors 10 and 12 take three strings followed by a handler, while 11 and 13 take
            // the adapter instance first. Swapping selectors between these pairs fails on the
            // first cast.
            10 -> MintegralAdapter.a(this.arg0 as String?, this.arg1 as String?, this.arg2 as String?, this.arg3 as MBBidRewardVideoHandler?)
            11 -> MintegralAdapter.d(this.arg0 as MintegralAdapter?, this.arg1 as JSONObject?, this.arg2 as String?, this.arg3 as RewardedVideoSmashListener?)
            12 -> MintegralAdapter.g(this.arg0 as String?, this.arg1 as String?, this.arg2 as String?, this.arg3 as MBBidNewInterstitialHandler?)
            13 -> MintegralAdapter.f(this.arg0 as MintegralAdapter?, this.arg1 as JSONObject?, this.arg2 as String?, this.arg3 as InterstitialSmashListener?)
            // arg0 and arg3 are both cast to Context, so the same or different contexts may be
            // supplied in the two slots.
            14 -> yr.b(this.arg0 as Context?, this.arg1 as rr?, this.arg2 as sr?, this.arg3 as Context?)
            15 -> GpUtil.c(this.arg0 as Context?, this.arg1 as String?, this.arg2 as com.google.protobuf.j_2?, this.arg3 as AdBean?)
            16 -> com.my.tracker.obfuscated.l2_2.a(this.arg0 as com.my.tracker.obfuscated.l2_2?, this.arg1 as q2_2?, this.arg2 as Boolean?, this.arg3 as b3_2?)
            17 -> m0_2.g(this.arg0 as ArrayList<*>?, this.arg1 as String?, this.arg2 as m0_2.b?, this.arg3 as Context?)
            18 -> w0.b(this.arg0 as Context?, this.arg1 as y2_2?, this.arg2 as e0_2?, this.arg3 as w1?)
            19 -> PersonalizeApiClient.a(this.arg0 as PersonalizeApiClient?, this.arg1 as PersonalizeApiClient.OnCompleteListener?, this.arg2 as PersonalizeRequest?, this.arg3 as String?)
            20 -> PersonalizeApiClient.c(this.arg0 as PersonalizeApiClient?, this.arg1 as PersonalizeApiClient.OnCompleteListener?, this.arg2 as PersonalizeRequest?, this.arg3 as PersonalizeResponse?)
            21 -> k_2.c(this.arg0 as Context?, this.arg1 as String?, this.arg2 as k_2?, this.arg3 as Lazy?)
            22 -> com.vungle.ads.internal.load.d.c.a(this.arg0 as File?, this.arg1 as com.vungle.ads.internal.load.d.c?, this.arg2 as i_2?, this.arg3 as com.vungle.ads.internal.load.d?)
            23 -> g_2.a(this.arg0 as com.vungle.ads.internal.load.f_2?, this.arg1 as m_2?, this.arg2 as com.vungle.ads.internal.downloader.k_2?, this.arg3 as com.vungle.ads.internal.executor.e?)
            24 -> com.chartboost.sdk.impl.a_2.a(this.arg0 as Ad?, this.arg1 as com.chartboost.sdk.impl.a_2?, this.arg2 as String?, this.arg3 as a0_2?)
            25 -> g2_2.a(this.arg0 as g2_2?, this.arg1 as String?, this.arg2 as String?, this.arg3 as StartCallback?)
            26 -> v1.a.a(this.arg0 as v1.a?, this.arg1 as Context?, this.arg2 as com.chartboost.sdk.internal.Model.a_2?, this.arg3 as String?)
            27 -> D0.a(this.arg0 as D0?, this.arg1 as String?, this.arg2 as String?, this.arg3 as String?)
            28 -> J0.a(this.arg0 as J0?, this.arg1 as String?, this.arg2 as String?, this.arg3 as PluginErrorDetails?)
            else -> {
                // These casts happen before the try block. A wrong type here, or a null in arg0,
                // arg1 or arg2, throws out of run() without the callback ever being invoked.
                val scheduler = this.arg0 as EventScheduler
                val target = this.arg1 as TransportTarget
                val backendName = target.backendName
                val callback = this.arg2 as CompletionCallback
                // Only the event may be null; it is handed to decorate unchanged.
                val event = this.arg3 as TransportEvent?
                val logger = EventScheduler.LOGGER
                try {
                    // The backend is resolved by the target's backendName on every run, so a
                    // backend registered after construction but before execution is still found.
                    val backend = scheduler.backendRegistry.get(backendName)
                    // An unregistered name is not thrown. It is reported through the callback as
                    // an IllegalArgumentException whose message names the backend, and it is also
                    // logged as a warning.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        callback.onComplete(IllegalArgumentException(message))
                    } else {
                        // The registry entry must be a DefaultBackend; any other type throws
                        // ClassCastException, which the catch below turns into a callback failure.
                        val decorated = (backend as DefaultBackend).decorate(event)
                        val guard = scheduler.guard
                        val job = h9(scheduler, target, decorated, 5)
                        (guard as GuardedStore).runCriticalSection(job)
                        // Success is signalled only after the critical section returns normally.
                        callback.onComplete(null)
                    }
                } catch (e: Exception) {
                    // Failures from the registry lookup, decorate, the job or the guard are all
                    // logged and forwarded. If onComplete(null) itself throws, the exception also
                    // lands here, and the callback is then invoked a second time with it.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onComplete(e)
                }
            }
        }
    }
}
