package app.payment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.media.A2;
import com.maticoo.sdk.core.imp.banner.BannerImp;
import com.yandex.div.core.view2.errors.ErrorView;
import com.yandex.div.internal.widget.SelectView;
import com.yandex.div.internal.widget.SwitchView;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import functions.Action;
import functions.Mapper;

import ru.rustore.sdk.pay.internal.presentation.ui.view.SdkPaySwitchView;

import ui.SheetDialogFragment;

import yads.d90;
import yads.y41;

// Routes a click to the handler selected by kind; target is the handler's receiver.
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * kind must match the target's type. A mismatch throws ClassCastException on click, not at
     * construction.
     */
    public final int kind;

    public final Object target;

    /**
     * Argument order is target first, then kind, the reverse of the field order.
     */
    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Unknown kinds, including negative ones, fall into the last branch, so their target must
        // have that branch's type.
        switch (this.kind) {
            case 0:
                ((Action) this.target).invoke();
                return;
            case 1:
                // Pops one back stack entry. Does nothing when the host has no fragment manager.
                FragmentManager fragmentManager = ((PaymentFlow) ((BankAppsFragment) this.target).viewModel.getValue()).router.host.fragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                    return;
                }
                return;
            case 2:
                // Dismissing while allowing state loss also works after onSaveInstanceState. Does
                // nothing when there is no dialog.
                SheetDialogFragment dialog = ((ReceiptViewModel) ((ReceiptSendingFragment2) this.target).viewModel.getValue()).router.host.dialog;
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                    return;
                }
                return;
            case 3:
                MaxNativeAdView.b((MaxNativeAd) this.target, view);
                return;
            case 4:
                BannerImp.d((BannerImp) this.target, view);
                return;
            case 5:
                IntegrationInspectorActivity.d((IntegrationInspectorActivity) this.target, view);
                return;
            case 6:
                SdkPaySwitchView sdkPaySwitchView = (SdkPaySwitchView) this.target;
                int i = SdkPaySwitchView.B;
                // Disabled switches ignore clicks, and an enabled switch does nothing when no
                // mapper is set.
                if (sdkPaySwitchView.isEnabled()) {
                    Mapper mapper = sdkPaySwitchView.c;
                    if (mapper != null) {
                        mapper.invoke(Boolean.valueOf(!sdkPaySwitchView.b));
                        return;
                    }
                    return;
                }
                return;
            case 7:
                ErrorView.a((ErrorView) this.target, view);
                return;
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
            default:
                y41.a((y41) this.target, view);
                return;
        }
    }
}
