package app.payment

/**
 * One entry of the full payment method list: a method with its selection
 * ([MethodWithSelection]) or the "new method" row.
 */
interface SelectableMethod
