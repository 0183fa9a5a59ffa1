/*
 * Wraps one deferred call as a Runnable. An int kind, chosen at construction, decides which type
 * run casts the stored target to and which call it makes on that target. Kind 6 is the only branch
 * with logic of its own: it shows a loaded drawable on the image view of an ImageRequest. A kind
 * paired with a target of the wrong type is not caught when the object is built; it throws
 * ClassCastException only when run executes.
 */
package app.ads

import android.graphics.drawable.Drawable

import app.payment.ImageRequest

import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A0
import com.inmobi.media.A7
import com.inmobi.media.B0
import com.inmobi.media.E1
import com.inmobi.media.F
import com.inmobi.media.G1
import com.inmobi.media.I
import com.inmobi.media.J4
import com.inmobi.media.M2
import com.inmobi.media.O4
import com.inmobi.media.Oe
import com.inmobi.media.W9
import com.inmobi.media.Y1
import com.inmobi.media.Ya
import com.inmobi.media.c1_2
import com.inmobi.media.d0_2
import com.inmobi.media.e3_2
import com.inmobi.media.ic
import com.maticoo.sdk.video.exo.mediacodec.f_2
import com.my.target.common.MyTargetContentProvider
import com.my.target.common.views.StarsRatingView
import com.my.target.u9
import com.my.target.yb_2
import com.my.tracker.campaign.CampaignService

import maticoo.okhttp3.internal.connection.RealConnectionPool
import maticoo.okhttp3.internal.ws.RealWebSocket

import oe.ImageDisplayer

import org.json.JSONObject

import p8.ScheduledTask

import s8.DeferredTask

class DispatchRunnable : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(target: ImageRequest, displayer: ImageDisplayer) {
        kind = 6
        this.target = target
    }

    /**
     * This general form lets the caller pick kind freely. Values 0 to 28 map to the listed calls,
     * and any other value, negatives included, falls through to the final branch.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> (target as u9).b()
            1 -> (target as yb_2).a()
            2 -> RealConnectionPool.a(target as RealConnectionPool)
            3 -> RealWebSocket.a(target as RealWebSocket)
            4 -> (target as MyTargetContentProvider).a()
            5 -> (target as StarsRatingView).a()
            6 -> {
                val request = target as ImageRequest
                val view = request.targetView()
                // When the request has no target view, the run ends and nothing is drawn.
                if (view != null) {
                    // The view's tag holds the URL it currently expects.
                    val tag = view.getTag(-10002)
                    // The drawable is applied only while the view's tag still equals the request
                    // URL, so a view that has since been given another URL keeps its content. If
                    // the tag is not a String and the URL is null, both sides are null and the
                    // check passes.
                    if ((tag as? String) == request.url as String?) {
                        // A request without a drawable leaves the view unchanged.
                        val drawable = request.drawable as Drawable?
                        if (drawable != null) {
                            view.setImageDrawable(drawable)
                        }
                    }
                }
            }
            7 -> ScheduledTask.execute(target as ScheduledTask)
            8 -> com.yandex.mobile.ads.mediation.unityads.b.a(target as com.yandex.mobile.ads.mediation.unityads.b)
            9 -> InMobiAudio.a(target as InMobiAudio)
            10 -> (target as f_2).b()
            11 -> (target as CampaignService).stopSelf()
            12 -> DeferredTask.execute(target as DeferredTask)
            13 -> A0.a(target as B0)
            14 -> A7.a(target as A7)
            15 -> E1.a(target as E1)
            16 -> F.a(target as I)
            17 -> G1.a(target as G1)
            18 -> J4.a(target as J4)
            19 -> M2.a(target as ArrayList<*>)
            20 -> O4.a(target as O4)
            21 -> Oe.a(target as Oe)
            22 -> W9.a(target as W9)
            23 -> Y1.a(target as Y1)
            24 -> Ya.b(target as JSONObject)
            25 -> com.inmobi.media.b.b(target as com.inmobi.media.b)
            26 -> c1_2.a(target as c1_2)
            27 -> d0_2.a(target as d0_2)
            28 -> e3_2.a(target as e3_2)
            else -> ic.a(target as ic)
        }
    }
}
