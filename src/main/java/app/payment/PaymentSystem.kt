package app.payment

/**
 * The payment system in use, over the holder of the selected payment method ([selection]); built
 * by DependencyFactory 20. Nothing reads its holder yet.
 */
class PaymentSystem(@JvmField val selection: SelectedPaymentMethodHolder)
