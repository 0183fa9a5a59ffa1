/*
 * Drives the captcha step of the payment sheet. The constructor takes its collaborators from the
 * service registry, adds the current theme to the captcha URL, wraps that URL in the page state
 * and logs that the captcha loaded. Each outcome then sends a "paySheetCaptcha.result" analytics
 * event. Success reopens the purchase creation screen and closing dismisses the dialog. A page
 * error or failure reports the error and sends the host a purchase failure built from the current
 * purchase.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import java.util.Locale;
import java.util.Objects;

import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.OrderId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.pay.model.RuStorePaymentException;
import ru.rustore.sdk.pay.model.Url;

public final class CaptchaViewModel extends ViewModel {
    public final ResponseConfigPair analytics;
    public final CrashReporterHolder errorReporter;
    public final app.events.Dispatcher captchaPage;
    public final HostRef resultSender;
    public final PaymentStateHolder state;

    public CaptchaViewModel(Url captchaUrl) {
        // Waits on the registry holder first, because every field below is read from the
        // registry's lazy members.
        ServiceRegistry registry = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        this.resultSender = registry.hostRefLazy.getValue();
        this.state = registry.paymentStateHolder.getValue();
        this.errorReporter = registry.crashReporterHolder.getValue();
        ArgsHolder args = registry.argsHolderLazy.getValue();
        this.analytics = registry.responseConfigPairLazy.getValue();

        // The theme's enum name is lowercased with Locale.ROOT so the query value does not depend
        // on the device locale; a constant DARK becomes "dark".
        String themeValue = args.dependencies.getTheme().name().toLowerCase(Locale.ROOT);
        themeValue.getClass();
        String themeParam = "theme=" + themeValue;

        // Uses "&" when the URL already has a query and "?" otherwise, so "c?id=1" becomes
        // "c?id=1&theme=dark" and "c" becomes "c?theme=dark".
        String separator;
        if (captchaUrl.getValue().contains("?")) {
            separator = "&";
        } else {
            separator = "?";
        }

        String urlWithTheme = captchaUrl.getValue() + separator + themeParam;
        Url captchaUrlWithTheme = new Url(urlWithTheme);

        SecurityCheckState securityCheckState = new SecurityCheckState(captchaUrlWithTheme);
        app.deferred.DeferredValue deferredValue = new app.deferred.DeferredValue(securityCheckState);
        this.captchaPage = new app.events.Dispatcher(deferredValue, 15);

        ResponseConfigPair analyticsPair = this.analytics;
        AdLoader analyticsSender = analyticsPair.adLoader;
        AnalyticsParamsSource analyticsParamsSource = analyticsPair.analyticsParamsSource;

        // The load event goes out as soon as the view model is built, carrying only the base
        // params.
        analyticsSender.requestAd("paySheetCaptcha.loaded", analyticsParamsSource.buildParams());
    }

    /**
     * Reports a captcha failure in three steps, in this order: a "paySheetCaptcha.result" event
     * with captcha_result "0" and the message, a crash report through the error reporter's
     * session, and a PurchaseFailure sent to the host.
     */
    public final void onCaptchaFailed(RuStorePaymentException error) {
        String errorMessage = error.getMessage();

        ResponseConfigPair analytics = this.analytics;
        Objects.requireNonNull(analytics);
        java.util.LinkedHashMap params = new java.util.LinkedHashMap();
        AnalyticsParamsSource analyticsParamsSource = analytics.analyticsParamsSource;
        params.putAll(analyticsParamsSource.buildParams());
        params.put("captcha_result", "0");
        // A null message is sent as an empty error_message, so the map never holds a null value.
        if (errorMessage == null) {
            errorMessage = "";
        }
        params.put("error_message", errorMessage);
        java.util.Map map = java.util.Collections.unmodifiableMap(params);

        AdLoader analyticsSender = analytics.adLoader;
        analyticsSender.requestAd("paySheetCaptcha.result", map);

        CrashReporterHolder errorReporter = this.errorReporter;
        Objects.requireNonNull(errorReporter);
        crash.CrashReporter.report(errorReporter.session, error);

        // With no current purchase every id and detail below is null, and the failure still goes
        // out carrying only the error.
        Purchase purchase = this.state.state.selection.current;

        PurchaseId purchaseId = purchase == null ? null : purchase.purchaseId;
        InvoiceId invoiceId = purchase == null ? null : purchase.invoiceId;
        OrderId orderId = purchase == null ? null : purchase.orderId;
        Quantity quantity = purchase == null ? null : purchase.details.getQuantity();
        ProductId productId = purchase == null ? null : purchase.productId;
        PurchaseType purchaseType = purchase == null ? null : purchase.purchaseType;
        ProductType productType = purchase == null ? null : purchase.productType;
        Boolean sandbox = purchase == null ? null : Boolean.valueOf(purchase.sandbox);

        PurchaseFailure purchaseFailure = new PurchaseFailure(orderId, purchaseId, productId, invoiceId, quantity, purchaseType, sandbox, productType, error);
        HostRef resultSender = this.resultSender;
        resultSender.host.sendResult(purchaseFailure, false);
    }

    /**
     * The captcha is passed: sends "paySheetCaptcha.result" with captcha_result "1", then shows the
     * purchase creation screen again.
     */
    public final void handleSuccessPassing() {
        // Copies the base params into a new map so that adding captcha_result changes only the
        // copy.
        java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>(this.analytics.analyticsParamsSource.buildParams());
        params.put("captcha_result", "1");
        this.analytics.adLoader.requestAd("paySheetCaptcha.result", params);
        PurchaseCreationFragment fragment = new PurchaseCreationFragment();
        this.resultSender.host.show(fragment, new PayFragmentObserver(fragment, 2));
    }

    /**
     * The user closed the captcha: sends "paySheetCaptcha.result" with captcha_result "0", then
     * closes the sheet, even after its state is saved.
     */
    public final void close() {
        java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>(this.analytics.analyticsParamsSource.buildParams());
        params.put("captcha_result", "0");
        params.put("error_message", "User could not pass captcha.");
        this.analytics.adLoader.requestAd("paySheetCaptcha.result", params);
        // When there is no dialog, only the analytics event is sent.
        androidx.fragment.app.DialogFragment dialog = this.resultSender.host.getDialog();
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /** The captcha page reported an error: the purchase fails with its message. */
    public final void handleWebError(String message) {
        onCaptchaFailed(new RuStorePaymentException.RuStorePaymentCommonException(message, null));
    }
}
