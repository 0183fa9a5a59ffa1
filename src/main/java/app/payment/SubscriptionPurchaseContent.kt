package app.payment

/**
 * New content for subscription purchase
 *
 * @param methods available payment methods
 * @param couponState coupons description and list state
 * @param bonusesState bonuses description state
 * @param productPurchase [ProductInfo] of the purchase
 * @param activePayMethod currently selected [PaymentMethod]
 * @param sandboxEnabled is SDK in sandbox mode
 * @param whiteLabelEnabled is SDK in white label mode
 * @param userUnauthorized is user unauthorized in RuStore
 * @param subscriptionTariffs  list of available [SubscriptionTariffUi]
 * @param tariffDetailsVisible value is tariff details visible
 * @param user current user
 * @param pspConsentStatus status of PSP consent
 */
internal data class SubscriptionPurchaseContent(
    val methods: List<PaymentMethodItem>,
    val couponState: CouponSelectionState,
    val bonusesState: PaymentListener,
    val productPurchase: Purchase,
    val activePayMethod: PaymentMethod?,
    val sandboxEnabled: Boolean,
    val whiteLabelEnabled: Boolean,
    val userUnauthorized: Boolean,
    val subscriptionTariffs: ArrayList<SubscriptionTariffUi>,
    val tariffDetailsVisible: Boolean,
    val user: User?,
    val pspConsentStatus: ConsentStatus
) : PaymentMarker {
    // The screen's view model and helpers read some fields under these names.
    val paymentMethods: List<PaymentMethodItem> get() = methods
    val coupons: CouponSelectionState get() = couponState
    val purchase: Purchase get() = productPurchase
    val selectedMethod: PaymentMethod? get() = activePayMethod
    val consentStatus: ConsentStatus get() = pspConsentStatus
    val listener: PaymentListener get() = bonusesState

    /** A copy with another method list or selection, under the names the screen's helpers use. */
    fun copy(
        paymentMethods: List<PaymentMethodItem> = methods,
        itemList: List<PaymentMethodItem> = paymentMethods,
        selectedMethod: PaymentMethod? = activePayMethod,
        selectedPaymentMethod: PaymentMethod? = selectedMethod,
        pspConsentStatus: ConsentStatus = this.pspConsentStatus,
    ): SubscriptionPurchaseContent =
        copy(methods = itemList, activePayMethod = selectedPaymentMethod, couponState = couponState, pspConsentStatus = pspConsentStatus)

    companion object {
        /**
         * [state] with the given parts where [mask]'s bit is clear (bit 0 methods, 1 coupons,
         * 2 bonuses, 3 purchase, 4 tariff details shown, 5 user); a set bit keeps the state's own.
         */
        @JvmStatic
        fun copy(
            state: SubscriptionPurchaseContent,
            methods: List<PaymentMethodItem>?,
            couponState: CouponSelectionState?,
            bonusesState: PaymentListener?,
            productPurchase: Purchase?,
            tariffDetailsVisible: Boolean?,
            user: User?,
            mask: Int,
        ): SubscriptionPurchaseContent = state.copy(
            methods = if (mask and 1 == 0) methods!! else state.methods,
            couponState = if (mask and 2 == 0) couponState!! else state.couponState,
            bonusesState = if (mask and 4 == 0) bonusesState!! else state.bonusesState,
            productPurchase = if (mask and 8 == 0) productPurchase!! else state.productPurchase,
            tariffDetailsVisible = if (mask and 16 == 0) tariffDetailsVisible!! else state.tariffDetailsVisible,
            user = if (mask and 32 == 0) user else state.user,
        )
    }
}
