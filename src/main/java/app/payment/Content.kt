/*
 * Holds one payment content state: the offered methods, the active one, the amount label, an
 * optional subscription tariff and a white-label flag.
 */
package app.payment

import ru.rustore.sdk.pay.model.AmountLabel

data class Content(
    val paymentMethods: List<PaymentMethod>,
    val activeMethod: PaymentMethod,
    val amountLabel: AmountLabel,
    val subscriptionTariff: OfferItem?,
    val whiteLabelEnabled: Boolean
) : ContentState {

    // The fixed updateSubscription flag (false) still takes part in the hash.
    override fun hashCode(): Int {
        // Equal Contents still hash equally, because the constant term adds the same amount every
        // time; a null tariff contributes 0.
        var result = paymentMethods.hashCode()
        result = result * 31 + activeMethod.hashCode()
        result = result * 31 + amountLabel.hashCode()
        result = result * 31 + (subscriptionTariff?.hashCode() ?: 0)
        result = result * 31 + false.hashCode()
        return result * 31 + whiteLabelEnabled.hashCode()
    }

    /**
     * Prints updateSubscription=false even though no property backs that value.
     */
    override fun toString(): String =
        "Content(paymentMethods=$paymentMethods, activeMethod=$activeMethod, amountLabel=$amountLabel, subscriptionTariff=$subscriptionTariff, updateSubscription=false, whiteLabelEnabled=$whiteLabelEnabled)"
}
