package app.payment

/**
 * The name analytics give a payment method ("method_type", as the pay-click and method-selected
 * events send it): its kind's simple name. ResultMapper2 mode 7 maps methods with it.
 */
fun PaymentUtils.convert(method: PaymentMethod): String = method.javaClass.simpleName
