/*
 * Forwards a view click to a handler chosen by the integer kind, passing the held target cast to
 * the type that handler expects. Most kinds call a static method with the target and the view,
 * while kinds 8 to 11 call a method on the target itself.
 */
package app.payment;

import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.media.A2;
import com.maticoo.sdk.core.imp.banner.BannerImp;
import com.yandex.div.core.view2.errors.ErrorView;
import com.yandex.div.internal.widget.SelectView;
import com.yandex.div.internal.widget.SwitchView;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;
import yads.d90;
import yads.y41;

/**
 * Cases cut unchanged out of {@link ClickDispatcher}'s switch and kept out of the build (pom
 * excludes). Their targets are ad and
 * layout library classes (AppLovin, Maticoo, Yandex ads and div, myTarget, InMobi) that exist
 * nowhere here, and no caller builds a ClickDispatcher (or its alias FragmentClickListener) with
 * these kinds.
 * The last block was the default branch. The wrapper only holds them together.
 */
final class ClickDispatcherCases {
    /**
     * Package-private and mutable, and set by no code in this class. It must match the type its
     * kind expects.
     */
    Object target;
    int kind;
    void onClick(View view) {
        // Every case returns at once, so no kind falls through to the next one.
        switch (this.kind) {
            case 3:
                MaxNativeAdView.b((MaxNativeAd) this.target, view);
                return;
            case 4:
                BannerImp.d((BannerImp) this.target, view);
                return;
            case 5:
                IntegrationInspectorActivity.d((IntegrationInspectorActivity) this.target, view);
                return;
            case 7:
                ErrorView.a((ErrorView) this.target, view);
                return;
            // These instance calls throw NullPointerException on a null target, while the static
            // cases pass the null on.
            case 8:
                ((com.my.target.d) this.target).a(view);
                return;
            case 9:
                ((com.my.target.l9) this.target).a(view);
                return;
            case 10:
                ((com.my.target.x_2) this.target).a(view);
                return;
            case 11:
                ((com.my.target.x8_2) this.target).a(view);
                return;
            case 12:
                A2.a((A2) this.target, view);
                return;
            case 13:
                com.inmobi.media.e9.a((com.inmobi.media.e9) this.target, view);
                return;
            case 14:
                SelectView.a((SelectView) this.target, view);
                return;
            case 15:
                SwitchView.a((SwitchView) this.target, view);
                return;
            case 16:
                OverflowMenuWrapper.a((OverflowMenuWrapper) this.target, view);
                return;
            case 17:
                d90.a((Mapper) this.target, view);
                return;
            case 18:
                yads.pb.a((yads.pb) this.target, view);
                return;
            // Any kind not listed, such as 0, 1, 2 or 6, lands here and casts the target to y41,
            // which throws ClassCastException for any other non-null target.
            default:
                y41.a((y41) this.target, view);
                return;
        }
    }
}
