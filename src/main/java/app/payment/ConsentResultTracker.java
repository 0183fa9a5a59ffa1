/*
 * Sends consent-answer analytics events. Each event's parameters are the shared defaults plus the
 * payment type, invoice id and purchase id.
 */
package app.payment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.enums.PaymentTypeNames;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;

/**
 * The PSP consent screen's analytics: the common event parameters and the sender of its events.
 */
public final class ConsentResultTracker {
    public final AnalyticsParamsSource paramsSource;
    public final AdLoader tracker;

    public ConsentResultTracker(AnalyticsParamsSource analyticsParamsSource, AdLoader adLoader) {
        // getClass() throws NullPointerException on null, so both arguments are required.
        analyticsParamsSource.getClass();
        adLoader.getClass();
        this.paramsSource = analyticsParamsSource;
        this.tracker = adLoader;
    }

    /**
     * Reports the user's answer on the consent screen: PaySheetPaymentPSPConsentGranted or
     * PaySheetPaymentPSPConsentDenied (event names chosen here, after the shown event), with the
     * same parameters as the shown event (rustore_payment left out for code 0, invoiceId when known).
     */
    public final void reportConsentResult(ConsentStatus status, int rustorePaymentType, InvoiceId invoiceId, PurchaseId purchaseId) {
        // Copied into a new LinkedHashMap, so the additions leave the source's map untouched and
        // keep insertion order.
        Map<String, String> params = new LinkedHashMap<>(paramsSource.getParams());
        if (rustorePaymentType != 0) {
            params.put("rustore_payment", PaymentTypeNames.nameOf(rustorePaymentType));
        }
        // A null id or a null value inside it both leave the key out.
        if (invoiceId != null && invoiceId.getValue() != null) {
            params.put("invoiceId", invoiceId.getValue());
        }
        // Unlike invoiceId, this is not null-checked, so a null purchaseId throws
        // NullPointerException.
        params.put("purchaseId", purchaseId.getValue());
        // Any status other than GRANTED, null included, reports the denied event.
        tracker.requestAd(status == ConsentStatus.GRANTED ? "PaySheetPaymentPSPConsentGranted" : "PaySheetPaymentPSPConsentDenied", params);
    }
}
