package app.payment

/**
 * Holds the parser of single payment methods; ResultDispatchLambda case 19 reads the lists.
 */
class PaymentMethodsParser(@JvmField val methodParser: PaymentMethodParser)
