package app.payment

/**
 * The payment methods flow's effects slot; StateFlowFactory keeps it and nothing reads a member
 * of it.
 */
class EffectSource
