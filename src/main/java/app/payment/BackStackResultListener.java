/*
 * Waits for the next back-stack change, then replaces the pay container's content with the result
 * screen carrying the purchase result. The listener runs once per registration, since it
 * unregisters itself first, and it shows the result only while the weakly held host is still
 * alive.
 */
package app.payment;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import ru.rustore.sdk.pay.R;

public final class BackStackResultListener implements FragmentManager.OnBackStackChangedListener {
    public final FragmentManager fragmentManager;
    public final WeakReference hostRef;
    public final PurchaseResult purchaseResult;

    public BackStackResultListener(FragmentManager fragmentManager, WeakReference weakReference, PurchaseResult result) {
        this.fragmentManager = fragmentManager;
        this.hostRef = weakReference;
        this.purchaseResult = result;
    }

    @Override
    public final void onBackStackChanged() {
        FragmentManager fragmentManager = this.fragmentManager;
        // Removed before anything else, so this listener handles exactly one back-stack change.
        fragmentManager.removeOnBackStackChangedListener(this);
        // Only the host's presence is checked; once it has been collected, nothing is shown.
        if ((SheetHost) this.hostRef.get() != null) {
            Fragment sheetFragment = new ResultFragment();
            sheetFragment.setArguments(BundleKt.bundleOf(new kotlin.Pair("purchaseResult", this.purchaseResult)));
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.sdk_pay_pay_container, sheetFragment, ResultFragment.class.getSimpleName());
            // With this commit, a transaction made after the host's state was saved does not
            // throw, but the result screen may be lost.
            transaction.commitAllowingStateLoss();
        }
    }
}
