/*
 * Builds the Intent that starts PayActivity at the subscription update destination after loading
 * the purchase through the SDK request path and writing it into the shared pay sheet state. The
 * ServiceRegistry has to exist already, because the method blocks on its holder. The main looper
 * is idled by hand so that the load can finish under Robolectric.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import io.reactivex.rxjava3.observers.TestObserver;
import java.util.concurrent.TimeUnit;
import org.robolectric.Shadows;
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.SdkTheme;

/**
 * How the tests and the start open the sheet at the subscription update screen, which no host
 * call opens: the stand-in's purchase, read as the creation chain reads a created one
 * (ProductResponseHandler), goes into the pay sheet's purchase state as that chain puts it
 * (EventHandler 2), a subscription is the sheet's purchase request (as PaymentSdk.purchase sets
 * it), and PayActivity's intent carries the theme and the start destination.
 */
public final class SubscriptionUpdateOpener {
    private SubscriptionUpdateOpener() {
    }

    /** The intent that opens the sheet at the update screen for [purchaseId], its purchase set. */
    public static Intent subscriptionUpdate(Context context, String purchaseId, SdkTheme theme) throws InterruptedException {
        // Blocks until the registry has been published in ASYNC_RESULT_HOLDER, so the SDK must be
        // set up before this is called.
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        // test() subscribes at once. The loop that follows idles the main looper between 10 ms
        // waits until the observer gets a terminal event, so work queued on that looper can run.
        // It has no limit, so a load that never ends keeps the caller waiting.
        TestObserver<?> loaded = registry.paymentRequestFactory.getValue()
                .createRequest((Request) new PurchaseRequestProvider(new PurchaseId(purchaseId), 0).invoke()).test();
        while (!loaded.await(10, TimeUnit.MILLISECONDS)) Shadows.shadowOf(Looper.getMainLooper()).idle();
        DataSource state = registry.dataSource.getValue();
        // The purchase request is set to a paid subscription before the event is handled, so the
        // sheet treats the loaded purchase as a subscription.
        registry.screenHolder3.getValue().screen.id.current = new ProductRequest(PaidSubscriptionType.INSTANCE);
        // The first emitted value becomes a ScreenEvent, and its purchase is passed to the
        // EventHandler built over the same DataSource the sheet reads.
        new EventHandler(state, 2).invoke(((ScreenEvent) new ProductResponseHandler(state.loader, 2).invoke(loaded.values().get(0))).purchase);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the sheet; the
        // destination text picks the update screen.
        return new Intent(context, PayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(PayActivity.SDK_THEME_TAG, theme)
                .putExtra(PayActivity.START_DESTINATION_TAG, "START_DESTINATION_SUBSCRIPTION_UPDATE");
    }
}
