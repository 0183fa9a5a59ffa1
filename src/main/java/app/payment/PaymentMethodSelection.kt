package app.payment

/**
 * A payment type that reopens a purchase paid with a chosen method, as [SberPay] does after the
 * SberPay app returns to the sheet.
 */
interface PaymentMethodSelection : PaymentKind
