/*
 * Builds one parameter map per purchase result and hands it to the tracker under a fixed event
 * name, one for success and one for failure. Both report methods start from params, which copies
 * the common parameters and then adds the kind code and whichever ids are present. Each method
 * then adds its own keys. Map order is insertion order, so keys reach the tracker in the order
 * they were put.
 */
package app.payment;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.PaymentCodes;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.Price;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;

/**
 * The result screen's analytics (PurchaseViewModel): a finished purchase or its failure, sent
 * through [analytics] with its common parameters, the payment kind ("rustore_payment"), the
 * invoice and purchase ids and the event's own. The event names are this class's own: the code
 * this was rebuilt from does not show them.
 */
public final class PurchaseAnalytics {
    public final PaymentAnalytics analytics;

    /** The common event parameters, as the purchase start (PayActionLambda 8) reads them here. */
    public final AnalyticsParamsSource paramsProvider;
    /** The sender, as the purchase start reads it here. */
    public final AdLoader tracker;

    /**
     * paramsProvider and tracker are read once here. A later change to analytics' fields reaches
     * the report methods, which read through analytics, but does not reach these two.
     */
    public PurchaseAnalytics(PaymentAnalytics analytics) {
        this.analytics = analytics;
        this.paramsProvider = analytics.paramsSource;
        this.tracker = analytics.tracker;
    }

    /** An application purchase succeeded: its prices as the application details give them. */
    public final void reportPurchase(String couponId, int useConditionType, int productType, InvoiceId invoiceId, PurchaseId purchaseId, PurchaseType purchaseType, Price originalPrice, Price totalPrice) {
        // Converts both prices with a (long) cast and otherwise reports exactly as the overload
        // below does.
        reportPurchase(couponId, useConditionType, productType, invoiceId, purchaseId, purchaseType, (long) originalPrice.getValue(), (long) totalPrice.getValue());
    }

    /**
     * A purchase succeeded: the coupon used ([couponId], null without one) and its use condition
     * (0 without one), the purchase type when known, and the prices before and after discounts.
     */
    public final void reportPurchase(String couponId, int useConditionType, int productType, InvoiceId invoiceId, PurchaseId purchaseId, PurchaseType purchaseType, long originalPrice, long totalPrice) {
        Map<String, String> params = params(productType, invoiceId, purchaseId);
        // The use condition is sent only together with a coupon id, so useConditionType is ignored
        // when couponId is null.
        if (couponId != null) {
            params.put("couponId", couponId);
            params.put("couponUseCondition", String.valueOf(useConditionType));
        }
        if (purchaseType != null) {
            params.put("purchase_type", purchaseType.name());
        }
        // Both prices are always sent as decimal text; for 19900 and 14900 the map gets "19900"
        // and "14900".
        params.put("originalPrice", String.valueOf(originalPrice));
        params.put("totalPrice", String.valueOf(totalPrice));
        analytics.tracker.requestAd("PaySheetPayment.success", params);
    }

    /** A purchase failed: the cause's message (may be null) and its kind ([errorType]). */
    public final void reportFailure(int productType, InvoiceId invoiceId, PurchaseId purchaseId, String message, String errorType) {
        Map<String, String> params = params(productType, invoiceId, purchaseId);
        // A null message leaves errorMessage out. errorType is always put, so a null errorType is
        // stored as a null value, which LinkedHashMap accepts.
        if (message != null) {
            params.put("errorMessage", message);
        }
        params.put("errorType", errorType);
        analytics.tracker.requestAd("PaySheetPayment.error", params);
    }

    private Map<String, String> params(int productType, InvoiceId invoiceId, PurchaseId purchaseId) {
        // Copying into a new LinkedHashMap keeps the common parameters' order, and the puts below
        // never touch the map that commonParams returned.
        Map<String, String> params = new LinkedHashMap<>(analytics.paramsSource.commonParams());
        // 0: no purchase was created (the result screen's caller passes it), so no kind to name.
        if (productType != 0) {
            // A key that is already among the common parameters is overwritten in place here or in
            // the callers. LinkedHashMap keeps such a key at its first position.
            params.put("rustore_payment", PaymentCodes.toAnalyticsValue(productType));
        }
        if (invoiceId != null) {
            params.put("invoiceId", invoiceId.getValue());
        }
        if (purchaseId != null) {
            params.put("purchaseId", purchaseId.getValue());
        }
        return params;
    }
}
