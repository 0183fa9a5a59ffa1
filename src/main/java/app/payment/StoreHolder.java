package app.payment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class StoreHolder {
    public final Context context;
    public final Lazy store;

    public StoreHolder(Context context) {
        this.context = context;
        // The store is the app's version code (the App-Version header), read once; null when the
        // package manager cannot tell it.
        this.store = LazyKt.lazy(() -> readVersionCode(context));
    }

    private static Long readVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
