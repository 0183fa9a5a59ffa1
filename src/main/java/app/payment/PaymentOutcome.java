package app.payment;

/**
 * How a payment ended, as the cancel path hands it to PaymentFinished: a PurchaseResult
 * (PurchaseCancelListener casts the dispatched outcome to this and passes it on as one).
 */
public interface PaymentOutcome extends PurchaseResult {
}
