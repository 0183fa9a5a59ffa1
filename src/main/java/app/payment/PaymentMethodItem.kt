package app.payment

/** A method row of the pay sheet's horizontal list, as the purchase states hold it. */
typealias PaymentMethodItem = UiPaymentMethodItem

/** The method of this row. */
val UiPaymentMethodItem.method: RedirectHandler
    get() = paymentMethod

/** The flag the row carries beside the selection; kept when only the selection changes. */
val UiPaymentMethodItem.isAvailable: Boolean
    get() = whiteLabelEnabled

/** A row for [item], [isSelected] or not, carrying [isBlocked] as the row's flag. */
fun PaymentMethodItem(item: PaymentMethod, isSelected: Boolean, isBlocked: Boolean): PaymentMethodItem =
    UiPaymentMethodItem(item, isSelected, isBlocked)
