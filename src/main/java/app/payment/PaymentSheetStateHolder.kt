package app.payment

/**
 * The screen dependencies' sheet state slot; ScreenDependencies takes it and nothing reads a
 * member of it.
 */
class PaymentSheetStateHolder
