/*
 * Packs one deferred call and up to three untyped arguments into a Runnable. An int kind, set at
 * construction, decides how run casts first, second and third and which method receives them. Most
 * kinds forward straight to a single call. Kinds 1 and 2 hold the image steps inline: kind 1
 * fetches a bitmap and passes it to the loader, and kind 2 puts a bitmap into the request's view,
 * with an optional fade. The casts are unchecked until run, so a kind paired with the wrong
 * argument types throws there.
 */
package app.ads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import app.payment.ImageRequest

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.A2
import com.inmobi.media.Ab
import com.inmobi.media.Bf
import com.inmobi.media.D8
import com.inmobi.media.Fa
import com.inmobi.media.J8
import com.inmobi.media.Pd
import com.inmobi.media.S0
import com.inmobi.media.Td
import com.inmobi.media.a7_2
import com.inmobi.media.ec_2
import com.inmobi.media.l2_2
import com.inmobi.media.m6
import com.inmobi.media.pf_2
import com.inmobi.media.r2_2
import com.inmobi.media.v6_2
import com.inmobi.media.we_2
import com.inmobi.media.za
import com.inmobi.media.ze_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.maticoo.sdk.video.exo.source.x_2
import com.maticoo.sdk.video.exo.source.y
import com.my.target.common.MyTargetConfig
import com.my.target.z1
import com.my.tracker.campaign.CampaignService

import db.Failure
import db.ResultBox
import db.UnitValue

import oe.ImageDisplayer
import oe.ImageLoader
import oe.LoadOptions

import org.json.JSONObject

import qb.NoArgFunction
import qb.OneArgFunction

import yads.fl1
import yads.fm
import yads.gs1
import yads.hi3
import yads.ia0
import yads.jj0
import yads.kg3
import yads.kj0
import yads.kl1
import yads.li3
import yads.mr1
import yads.nm1
import yads.ol1
import yads.pl1
import yads.pn1
import yads.tk1
import yads.u31
import yads.uk
import yads.xz
import yads.yv0

class TaskRunnable : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        // Kinds 0 to 24 select the listed calls, and any other value reaches the final branch.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * This constructor fixes kind 17 and stores config in second and context in third. These are
     * the slots the kind 17 branch reads back, so the swapped order matches.
     */
    constructor(loader: gs1, context: Context, config: xz) {
        kind = 17
        first = loader
        third = context
        second = config
    }

    override fun run() {
        when (kind) {
            0 -> (first as z1).c(second as MyTargetConfig, third as Context)
            1 -> {
                val loader = first as ImageLoader
                val request = second as ImageRequest
                val options = third as LoadOptions
                // outcome stays null when the fetcher returns no bitmap. It becomes UnitValue
                // after a display, or a Failure wrapping whatever load or display threw.
                var outcome: Any? = null
                try {
                    val bitmap = loader.fetcher.load(request.url as String, options)
                    if (bitmap != null) {
                        loader.display(bitmap, request)
                        outcome = UnitValue.INSTANCE
                    }
                } catch (e: Throwable) {
                    outcome = Failure(e)
                }
                // The failure handler is given the request only when exceptionOf finds an
                // exception in outcome.
                if (ResultBox.exceptionOf(outcome) != null) {
                    loader.failureHandler.handle(request)
                }
            }
            2 -> {
                val request = first as ImageRequest
                val displayer = second as ImageDisplayer
                val bitmap = third as Bitmap?
                val view = request.targetView()
                if (view != null) {
                    // Tag -10002 holds the expected URL, tag -10001 the fade-in flag.
                    val tag = view.getTag(-10002)
                    if ((tag as? String) == request.url as String?) {
                        val fadeTag = view.getTag(-10001)
                        // Only a tag holding Boolean true turns the fade on; a missing tag or any
                        // other value means no fade.
                        val fadeIn = (fadeTag as? Boolean) == true
                        // Clearing the flag limits the fade to this one display. A later image on
                        // the same view appears without fading unless the flag is set again.
                        view.setTag(-10001, null)
                        // The old drawable is saved before the view is cleared, so it can be the
                        // starting layer of the cross-fade.
                        val previous = view.drawable
                        view.setImageDrawable(null)
                        val drawable = BitmapDrawable(displayer.context.resources, bitmap)
                        if (fadeIn) {
                            if (previous != null) {
                                // Layer 0 is the old image and layer 1 the new one;
                                // startTransition(300) fades from the first to the second over 300
                                // milliseconds.
                                val transition = TransitionDrawable(arrayOf<Drawable>(previous, drawable))
                                view.setImageDrawable(transition)
                                transition.startTransition(300)
                            } else {
                                // Fading was requested but there is no earlier drawable to fade
                                // from, so the new image appears at once.
                                view.setImageDrawable(drawable)
                            }
                        } else {
                            view.setImageDrawable(drawable)
                        }
                    }
                }
            }
            3 -> CampaignService.a(first as CampaignService, second as String, third as DispatchRunnable)
            4 -> A2.a(first as A2, second as ViewGroup, third as Bf)
            5 -> Ab.a(first as Ab, second as a7_2, third as JSONObject)
            6 -> D8.a(first as D8, second as J8, third as ViewGroup)
            7 -> Fa.a(first as OneArgFunction, second as Fa, third as za)
            8 -> Pd.c(first as String, second as Map<*, *>, third as Td)
            9 -> S0.a(first as S0, second as NoArgFunction, third as OneArgFunction)
            10 -> m6.a(first as m6, second as ec_2, third as Context)
            11 -> pf_2.a(first as AdConfig.WebAssetCacheConfig, second as pf_2, third as Context)
            12 -> r2_2.a(first as l2_2, second as r2_2, third as Handler)
            13 -> v6_2.a(first as ec_2, second as v6_2, third as String)
            14 -> we_2.a(first as S0, second as we_2, third as InMobiAdRequestStatus)
            15 -> ze_2.b(first as InMobiUnifiedIdInterface, second as JSONObject, third as Error)
            16 -> (first as fl1).a(second as u31, third as kl1)
            17 -> gs1.a(first as gs1, third as Context, second as xz)
            18 -> (first as jj0).a(second as kj0, third as Exception)
            19 -> (first as kg3).b(second as yv0, third as ia0)
            20 -> mr1.a(first as mr1, second as String, third as Throwable)
            21 -> nm1.a(first as nm1, second as li3, third as hi3)
            22 -> (first as ol1).a(second as pl1, third as tk1)
            23 -> pn1.a(first as pn1, second as View, third as fm)
            24 -> (first as uk).b(second as yv0, third as ia0)
            else -> (first as x_2).a(second as y, third as com.maticoo.sdk.video.exo.source.p_2)
        }
    }
}
