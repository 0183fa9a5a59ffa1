/*
 * Passes a created payment on only when it is an SbpPaymentInfo, returning it cast. Any other
 * object throws RuStorePaymentCommonException, with the purchase id in its message. The purchase
 * id and session holder are fixed at construction and exposed as public final fields.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.RuStorePaymentException;

/**
 * The last mapping step of PurchaseWithSbpViewModel's SBP-binding payment: the created payment goes on
 * as the CreatedPayment (SbpPaymentInfo, with the bank-app link) ResultDispatchLambda 8 opens. A
 * payment of another kind carries no link to open, so it fails the chain for [purchaseId]; the
 * view model's error path then delivers the failure to the session's host ([sessionHolder]).
 */
public final class SbpBindingMapper {
    public final PurchaseId purchaseId;
    public final SessionHolder sessionHolder;

    public SbpBindingMapper(PurchaseId purchaseId, SessionHolder sessionHolder) {
        this.purchaseId = purchaseId;
        this.sessionHolder = sessionHolder;
    }

    public final SbpPaymentInfo invoke(Object payment) throws RuStorePaymentException.RuStorePaymentCommonException {
        // instanceof is false for null, so a null payment also takes the throwing path.
        if (payment instanceof SbpPaymentInfo) {
            return (SbpPaymentInfo) payment;
        }
        RuStorePaymentException.RuStorePaymentCommonException error = new RuStorePaymentException.RuStorePaymentCommonException(
                "Payment with sbp binding has no payment link, purchaseId=" + purchaseId.getValue(), null);
        throw error;
    }
}
