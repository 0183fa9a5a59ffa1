/*
 * Pairs a PaymentMethod with its selected flag and whiteLabelEnabled; as a data class, equality
 * and hashing use all three fields.
 */
package app.payment

data class MethodWithSelection(
    val method: PaymentMethod,
    val selected: Boolean,
    val whiteLabelEnabled: Boolean
) : SelectableMethod {
    override fun toString(): String =
            StringBuilder("MethodWithSelection(method=")
                .append(method)
                .append(", selected=")
                .append(selected)
                .append(", whiteLabelEnabled=")
                .append(whiteLabelEnabled)
                .append(')')
                .toString()
}
