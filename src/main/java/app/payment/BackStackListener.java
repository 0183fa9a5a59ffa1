/*
 * Back-stack listener that shows the external payment result screen for one purchase after the
 * next change to a FragmentManager's back stack.
 */
package app.payment;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

import kotlin.Pair;

import ru.rustore.sdk.pay.model.PurchaseId;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final FragmentManager fragmentManager;

    /**
     * Weak so the listener does not keep the host alive; it is read as a SheetHost when the back
     * stack changes.
     */
    public final WeakReference hostReference;

    public final PurchaseId purchaseId;

    public BackStackListener(FragmentManager fragmentManager, WeakReference weakReference, PurchaseId purchaseId) {
        this.fragmentManager = fragmentManager;
        this.hostReference = weakReference;
        this.purchaseId = purchaseId;
    }

    // Fires once: shows the external payment result after the back stack changes.
    public final void onBackStackChanged() {
        // Removed before anything else, so a later back-stack change cannot open a second result
        // fragment.
        this.fragmentManager.removeOnBackStackChangedListener(this);
        SheetHost fragmentHost = (SheetHost) this.hostReference.get();
        // When the host has already been collected, the listener is still removed and nothing is
        // shown.
        if (fragmentHost != null) {
            ExternalPaymentResultFragment fragment = new ExternalPaymentResultFragment();
            // The fragment receives the purchase id in its arguments under the key "purchaseId".
            fragment.setArguments(BundleKt.bundleOf(new Pair("purchaseId", this.purchaseId)));
            fragmentHost.show(fragment, new PaymentSheetAction(fragment, 0));
        }
    }
}
