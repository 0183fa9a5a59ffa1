/*
 * Holds one immutable snapshot of the product purchase screen. Every field is a val, so any change
 * means a new instance from copy or from the companion's masked copy. The alias properties only
 * read the constructor values, so each value has one source whatever name it is read under. The
 * class is not a data class, so equals compares identity: two states with equal fields are still
 * unequal.
 */
package app.payment

/**
 * The purchase creation screen showing a one-time product: its method list and selection,
 * coupons, bonuses, price ([price], with the details toggle) and the purchase ([purchase]).
 * [inProgress] is set while the purchase is being processed, which blocks coupon changes.
 *
 * The screen's helpers name some fields differently; those names read the same values and
 * [copy] takes them too.
 */
class ProductPurchaseState(
    @JvmField val paymentMethods: List<PaymentMethodItem>,
    @JvmField val couponState: CouponSelectionState,
    @JvmField val bonusesState: PaymentListener,
    @JvmField val price: PriceInfoUi,
    @JvmField val inProgress: Boolean,
    @JvmField val purchase: Purchase,
    @JvmField val selectedMethod: PaymentMethod?,
    @JvmField val sandboxEnabled: Boolean,
    @JvmField val whiteLabelEnabled: Boolean,
    @JvmField val userUnauthorized: Boolean,
    @JvmField val user: User?,
    @JvmField val pspConsentStatus: ConsentStatus,
) : PaymentMarker {
    /**
     * These getters have no backing fields; for example discount, productUi and productPurchase
     * all return price on every read.
     */
    val methods: List<PaymentMethodItem> get() = paymentMethods
    val coupons: CouponSelectionState get() = couponState
    val couponsState: CouponSelectionState get() = couponState
    val productPurchase: PriceInfoUi get() = price
    val productUi: PriceInfoUi get() = price
    val discount: PriceInfoUi get() = price
    val purchaseInfo: Purchase get() = purchase
    val productInfo: Purchase get() = purchase
    /**
     * product and listener are stored once at construction, unlike the getters above. They still
     * hold the same objects as purchase and bonusesState, because no field can be reassigned.
     */
    @JvmField val product: Purchase = purchase
    val activePayMethod: PaymentMethod? get() = selectedMethod
    val consentStatus: ConsentStatus get() = pspConsentStatus
    @JvmField val listener: PaymentListener = bonusesState

    /**
     * Each alias parameter defaults to its primary one, and the constructor receives the alias, so
     * the alias wins when both are given. For example, copy(price = p) sets productUi and then
     * discount to p, while copy(price = p, discount = q) builds a state whose price is q.
     * paymentMethods reaches the new state only through itemList, which defaults to it.
     */
    fun copy(
        paymentMethods: List<PaymentMethodItem> = this.paymentMethods,
        itemList: List<PaymentMethodItem> = paymentMethods,
        couponState: CouponSelectionState = this.couponState,
        couponsState: CouponSelectionState = couponState,
        bonusesState: PaymentListener = this.bonusesState,
        price: PriceInfoUi = this.price,
        productUi: PriceInfoUi = price,
        discount: PriceInfoUi = productUi,
        inProgress: Boolean = this.inProgress,
        purchase: Purchase = this.purchase,
        selectedMethod: PaymentMethod? = this.selectedMethod,
        selectedPaymentMethod: PaymentMethod? = selectedMethod,
        sandboxEnabled: Boolean = this.sandboxEnabled,
        whiteLabelEnabled: Boolean = this.whiteLabelEnabled,
        userUnauthorized: Boolean = this.userUnauthorized,
        user: User? = this.user,
        pspConsentStatus: ConsentStatus = this.pspConsentStatus,
    ): ProductPurchaseState = ProductPurchaseState(
        itemList, couponsState, bonusesState, discount, inProgress, purchase, selectedPaymentMethod,
        sandboxEnabled, whiteLabelEnabled, userUnauthorized, user, pspConsentStatus,
    )

    /**
     * Prints only the purchase's id and leaves out the user, the flags and the consent status.
     */
    override fun toString(): String =
        "ProductPurchaseState(purchaseId=${purchase.purchaseId}, selectedMethod=$selectedMethod, " +
            "couponState=$couponState, bonusesState=$bonusesState, price=$price, inProgress=$inProgress)"

    /**
     * For example, mask 62 (bits 1 to 5 set) replaces only the method list. A clear bit whose
     * argument is null throws NullPointerException from that argument's !!.
     */
    companion object {
        /**
         * [state] with the given parts where [mask]'s bit is clear (bit 0 methods, 1 coupons,
         * 2 bonuses, 3 price, 4 in progress, 5 purchase); a set bit keeps the state's own.
         */
        @JvmStatic
        fun copy(
            state: ProductPurchaseState,
            paymentMethods: List<PaymentMethodItem>?,
            couponState: CouponSelectionState?,
            bonusesState: PaymentListener?,
            price: PriceInfoUi?,
            inProgress: Boolean?,
            purchase: Purchase?,
            mask: Int,
        ): ProductPurchaseState = state.copy(
            paymentMethods = if (mask and 1 == 0) paymentMethods!! else state.paymentMethods,
            couponState = if (mask and 2 == 0) couponState!! else state.couponState,
            bonusesState = if (mask and 4 == 0) bonusesState!! else state.bonusesState,
            price = if (mask and 8 == 0) price!! else state.price,
            inProgress = if (mask and 16 == 0) inProgress!! else state.inProgress,
            purchase = if (mask and 32 == 0) purchase!! else state.purchase,
        )
    }
}
