package app.payment;

/**
 * A payment kind chosen on the sheet (saved card, SberPay): the pending payment's type that the
 * redirect handler checks.
 */
public interface PaymentMethodSelection extends PaymentType {
}
