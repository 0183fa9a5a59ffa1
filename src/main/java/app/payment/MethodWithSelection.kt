package app.payment

data class MethodWithSelection(
    val method: PaymentMethod,
    val selected: Boolean,
    val whiteLabelEnabled: Boolean
) : SelectableMethod {
    /**
     * Overrides the generated toString. Fields appear in declaration order: method, selected, then
     * whiteLabelEnabled.
     */
    override fun toString(): String =
        androidx.constraintlayout.widget.a_2.t(
            StringBuilder("MethodWithSelection(method=")
                .append(method)
                .append(", selected=")
                .append(selected)
                .append(", whiteLabelEnabled="),
            whiteLabelEnabled,
            ')'
        )
}
