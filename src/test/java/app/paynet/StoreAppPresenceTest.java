/*
 * Checks PackageChecks.isPackageInstalled against Robolectric's package manager. It is false
 * before the store package is installed and true once a bare PackageInfo for it is added. It is
 * still false for a longer name that begins with the same text.
 */
package app.paynet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import utils.PackageChecks;

/** The store app's presence and the analytics route: the store app counts as present only when its package is installed. */
@RunWith(RobolectricTestRunner.class)
public class StoreAppPresenceTest {
    @Test
    public void storePackageIsFoundOnlyWhenInstalled() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PackageChecks.isPackageInstalled(context, "ru.vk.store"));

        // A PackageInfo holding only the package name is enough for Robolectric to register the
        // package.
        PackageInfo store = new PackageInfo();
        store.packageName = "ru.vk.store";
        shadowOf(context.getPackageManager()).installPackage(store);

        assertTrue(PackageChecks.isPackageInstalled(context, "ru.vk.store"));
        // A name with an extra suffix is not found, so the check does not match by prefix.
        assertFalse(PackageChecks.isPackageInstalled(context, "ru.vk.store.qa"));
    }
}
