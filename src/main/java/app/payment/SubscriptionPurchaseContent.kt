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
    val methods: List<PaymentMethod>,
    val couponState: CouponSelectionState,
    val bonusesState: BonusesState,
    val productPurchase: ProductInfo,
    val activePayMethod: PaymentMethod?,
    val sandboxEnabled: Boolean,
    val whiteLabelEnabled: Boolean,
    val userUnauthorized: Boolean,
    val subscriptionTariffs: ArrayList<SubscriptionTariffUi>,
    val tariffDetailsVisible: Boolean,
    val user: User?,
    val pspConsentStatus: ConsentStatus
) : PaymentMarker
