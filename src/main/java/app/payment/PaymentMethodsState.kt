package app.payment

/**
 * The payment methods' state over the methods flow's effects slot ([effects]); built by
 * DependencyFactory 22. Nothing reads its holder yet.
 */
class PaymentMethodsState(@JvmField val effects: EffectSource)
