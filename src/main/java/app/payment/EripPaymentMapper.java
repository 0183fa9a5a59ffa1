/*
 * Keeps the purchase id and session it was built with. When invoked, it checks the payment for
 * null and passes it through unchanged.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PurchaseId;

/**
 * The last step of the ERIP screen's payment request, built for the screen's purchase and session:
 * the created ERIP payment must be present, and it is handed on as it is to the success callback.
 */
public final class EripPaymentMapper {
    public final PurchaseId purchaseId;
    public final PaymentSession session;

    public EripPaymentMapper(PurchaseId purchaseId, PaymentSession session) {
        this.purchaseId = purchaseId;
        this.session = session;
    }

    public final Object invoke(Object payment) {
        // requireNonNull throws NullPointerException with this message for a null payment, so null
        // never reaches the success callback.
        java.util.Objects.requireNonNull(payment, "ERIP payment is null");
        return payment;
    }
}
