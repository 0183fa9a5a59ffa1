package app.payment

/**
 * A payment type that reopens an existing purchase, as [SbpPurchase] does after the bank app
 * returns to the sheet.
 */
interface PaymentKind : PaymentType
