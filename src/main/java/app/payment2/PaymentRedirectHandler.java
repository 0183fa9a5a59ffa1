/*
 * Decides whether an incoming intent is a payment return redirect and, if so, opens the pay
 * screen. handleRedirect reads the current payment type from the result holder. It then checks
 * that the intent's data URI begins with the return URL from the URL builder and that the type is
 * SbpPurchase or SberPay. If both hold, it stores the theme and starts PayActivity with the type
 * and theme as extras. Every collaborator is reached by casting a field of the shared dependencies
 * object.
 */
package app.payment2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.payment.ContextHolder;
import app.payment.PaySheetAnalytics;
import app.payment.PaymentType;
import app.payment.ResultHolder;
import app.payment.SberPay;
import app.payment.SbpPurchase;
import app.payment.UrlBuilder;

import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity;
import ru.rustore.sdk.pay.model.SdkTheme;


public final class PaymentRedirectHandler {

    public final RedirectDependencies dependencies;

    public PaymentRedirectHandler(@NonNull RedirectDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public void handleRedirect(@Nullable Intent intent, @NonNull SdkTheme theme) {
        PaymentType paymentType = ((ResultHolder) dependencies.resultHolder).result.paymentType;
        // With no payment type recorded in the result, the intent is ignored.
        if (paymentType != null) {
            if (isUrl(intent, paymentType)) launchPayScreen(theme, paymentType);
        }
    }

    private boolean isUrl(@Nullable Intent intent, @NonNull PaymentType paymentType) {
        Uri uri = (intent != null) ? intent.getData() : null;
        boolean isReturnUrl =
                uri != null && isReturnUrl(uri);
        return isReturnUrl
                && (
                (paymentType instanceof SbpPurchase) ||
                (paymentType instanceof SberPay)
        );
    }

    private boolean isReturnUrl(@NonNull Uri uri) {
        String returnUrl = ((UrlBuilder) dependencies.urlBuilder).buildReturnUrl().getValue();
        return uri.toString().startsWith(returnUrl);
    }

    private void launchPayScreen(@NonNull SdkTheme theme, @NonNull PaymentType paymentType) {
        PaySheetAnalytics analytics = (PaySheetAnalytics) dependencies.analytics;
        // The theme goes into the shared analytics theme reference before launch, besides being
        // passed as an extra.
        analytics.themeHolder.themeRef.set(theme);
        ContextHolder contextHolder = (ContextHolder) dependencies.contextHolder;
        Context context = contextHolder.context;
        Intent payIntent = new Intent(context, PayActivity.class);
        // Starting an activity from a context that is not an Activity requires this flag.
        payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        payIntent.putExtra("PAYMENT_TYPE_TAG", paymentType);
        payIntent.putExtra("SDK_THEME_TAG", theme);
        context.startActivity(payIntent);
    }
}
