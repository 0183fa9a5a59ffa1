package app.payment;

/**
 * A payment kind that leaves the sheet for a bank app (SBP): the pending payment's type that the
 * redirect handler checks.
 */
public interface PaymentKind extends PaymentType {
}
