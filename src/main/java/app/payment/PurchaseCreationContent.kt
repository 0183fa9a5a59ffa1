/*
 * Declares value holders and thin renaming layers. Most functions here only forward to an existing
 * builder or field under another name, and many typealiases give one class two names. For example,
 * SuccessResult is BonusesWithdrawControls for the screen and BonusesWithdrawable for
 * PurchaseRequestFactory. The logic of its own sits in EventMarker, which folds the bonus variants
 * into a MethodState, in PriceState, which swaps its coupon and bonuses arguments into
 * PriceInfoUi's order, and in SubscriptionPeriodsMapper, which parses each period's duration and
 * kind into a tariff.
 */
package app.payment

// What the purchase creation screen's view model turns into its states: the created purchase's
// payment extras ([PurchaseContentData]) with their discounts ([PaymentOptions]), and the mappers
// it reads from the registry.

/**
 * The payment extras of the created purchase: the methods offered, the one the backend
 * preselected, the PSP consent status and the purchase's discounts ([options]; null without any).
 */
class PurchaseContentData(
    @JvmField val paymentMethods: List<PaymentMethod>,
    @JvmField val selectedMethod: PaymentMethod?,
    @JvmField val consentStatus: ConsentStatus,
    @JvmField val options: PaymentOptions?,
)

/**
 * The purchase's discounts, from the payment extras or a discount answer: the coupons ([marker]),
 * the price with its discounts ([priceInfo]) and the [bonuses] ([BonusesWithdraw],
 * [BonusesOrder], [WithdrawLocked], [LockedOther], or [NoBonuses] when the user has none).
 */
class EventMarker(
    @JvmField val marker: CouponsState?,
    @JvmField val priceInfo: DiscountInfo,
    @JvmField val bonuses: Any,
) : Discount {
    /** The payment extras' discount (PaymentExtras.discount): what the discounts take off. */
    override val discountValue: Long
        get() = priceInfo.totalDiscount

    /** The coupons under the name the result screen reads ([marker]). */
    @JvmField
    val couponState: CouponsState? = marker

    /**
     * The [bonuses] as a bonus state (as [LockStateProvider] gives them): spending open, whether
     * chosen or not, is an [Accrual] of the same counts; a [WithdrawLocked] stays as it is; other
     * locks and no bonuses give null.
     */
    @JvmField
    val methodState: MethodState? = when (bonuses) {
        is MethodState -> bonuses
        is BonusesWithdraw -> Accrual(bonuses.balance, bonuses.amount, bonuses.applied)
        is BonusesOrder -> Accrual(bonuses.balance, bonuses.amount, bonuses.applied)
        else -> null
    }
}

/** The discounts as the view model reads them when it builds the screen. */
typealias PaymentOptions = EventMarker

/** See [EventMarker.priceInfo]. */
val EventMarker.priceDetails: PriceDetails
    get() = priceInfo

/**
 * Bonuses are spent on the purchase: [balance] is the user's bonuses, [amount] what this purchase
 * can take and [applied] what it earns back.
 */
class BonusesWithdraw(@JvmField val balance: Int, @JvmField val amount: Int, @JvmField val applied: Int)

/** Bonuses are earned on the purchase, not spent; the fields as for [BonusesWithdraw]. */
class BonusesOrder(@JvmField val balance: Int, @JvmField val amount: Int, @JvmField val applied: Int)

/** Bonuses are earned, and spending them is locked for [reason]; [amount] is what the purchase earns. */
class LockedOther(@JvmField val amount: Int, @JvmField val reason: Kind)

/** Spending is chosen but locked: what the purchase earns. */
val WithdrawLocked.amount: Int
    get() = accumulateAmount

/** Why spending is locked. */
val WithdrawLocked.reason: Kind
    get() = lockReason

/** The price before ([fullPrice]) and after ([finalPrice]) the [DiscountInfo.discounts], in kopecks. */
typealias PriceDetails = DiscountInfo

/**
 * A plain rename of originalPrice with no conversion, so the value stays in kopecks.
 */
val DiscountInfo.fullPrice: Long
    get() = originalPrice

/**
 * finalPrice and finalAmount read the same totalPrice, so the two names can never disagree.
 */
val DiscountInfo.finalPrice: Long
    get() = totalPrice

/** See [finalPrice]. */
val DiscountInfo.finalAmount: Long
    get() = totalPrice

/** A coupon's part of the discount. */
typealias CouponDiscount = Coupon

/** A promo code's part of the discount, in kopecks. */
data class PromoCodeDiscount(@JvmField val discountValue: Long)

/** The loyalty programme's part of the discount, in kopecks. */
data class LoyaltyDiscount(@JvmField val discountValue: Long)

/** The price cell's texts, given with the bonuses discount before the coupon's. */
fun PriceState(
    fullPrice: String,
    bonusesDiscount: String?,
    couponDiscount: String?,
    promotionDiscount: String?,
    additionalDiscount: String?,
    finalPrice: String,
    detailsVisible: Boolean,
): PriceInfoUi =
    PriceInfoUi(fullPrice, couponDiscount, bonusesDiscount, promotionDiscount, additionalDiscount, finalPrice, detailsVisible)

// The bonuses cell's states ([PaymentListener]) under the names the view model gives them; the
// locked ones follow the lock reasons' order (no bonuses, max discount, min price, subscription,
// disabled).
typealias BonusVisibilityState = PaymentListener
/**
 * These aliases add no behaviour. The bonuses cell in PurchaseCreationFragment branches on the
 * real class, so SuccessResult shows the switch on and AccumulateEnabled shows it off, whichever
 * alias built them.
 */
typealias BonusesWithdrawControls = SuccessResult
typealias BonusesOrderControls = AccumulateEnabled
/**
 * NoBonuses is the state whose cell shows a total of 0 and the nothing-to-redeem text, tinted
 * negative when highlightReason is set.
 */
typealias BonusesUnavailable = NoBonuses
/**
 * What the screen shows follows the real class, not the alias. In PurchaseCreationFragment,
 * MaxDiscount shows sdk_pay_bonuses_coupon_max_discount, MinPriceConfig shows
 * sdk_pay_bonuses_min_price, AccumulatedSubscription hides the cell, and DisabledState shows
 * sdk_pay_bonuses_unavailable with no switch.
 */
typealias BonusesBelowMinimum = MaxDiscount
typealias BonusesCancelled = MinPriceConfig
typealias BonusesNotEnough = AccumulatedSubscription
typealias BonusesExceedPrice = DisabledState

/** The bonuses cell is hidden. */
val BonusesHidden: PaymentListener
    get() = NoBonusAction.INSTANCE

/** The coupon state a new purchase starts from: no list open. */
val NoCouponsSelected: CouponSelectionState
    get() = NoopCheck

/** Maps the purchase's coupons to the coupon cell's state ([ResultMapper]). */
typealias CouponsMapper = ResultMapper

/** The coupon cell's state for [options], keeping whether the list of [previous] was open. */
fun ResultMapper.map(options: EventMarker?, previous: CouponSelectionState): CouponSelectionState =
    mapResult(options, previous)

/** Formats the amounts of the price cell ([formatter]). */
class PriceMapper(@JvmField val formatter: PriceFormatter)

/** An amount in kopecks as the price cell shows it. */
fun PriceFormatter.format(kopecks: Long): String = PriceFormatter.formatKopecks(kopecks)

/** The method list of the sheet ([ItemListBuilder]). */
typealias PaymentMethodsMapper = ItemListBuilder

/** The method rows: [selected] marked, [isBlocked] on each, the PSP binding row last when [allErrorsReceived]. */
fun ItemListBuilder.map(
    items: List<PaymentMethod>,
    selected: PaymentMethod?,
    isBlocked: Boolean,
    allErrorsReceived: Boolean,
): List<PaymentMethodItem> = buildItemList(items, selected, isBlocked, allErrorsReceived)

/** [ItemListBuilder.buildItemList] under the names the payment events use. */
fun ItemListBuilder.buildItemList(
    paymentMethods: List<PaymentMethod>,
    preselectedMethod: PaymentMethod?,
    isFreePrice: Boolean,
    status: Boolean,
): List<PaymentMethodItem> = ItemListBuilder.buildItemList(paymentMethods, preselectedMethod, isFreePrice, status)

/**
 * Maps a subscription's periods to its tariffs: a promo, a start and a standard phase, each with
 * its price and length (an ISO-8601 duration: days, months or years). A period whose length does
 * not read is left out.
 */
class SubscriptionPeriodsMapper {
    // Keeps the input order and adds at most one tariff per period. For a P1M promo period
    // followed by a P1Y standard one, the result is a PromoPlan of one month and then a
    // StandardPlan of one year.
    fun map(periods: List<SubscriptionPeriodDto>): ArrayList<SubscriptionTariffUi> {
        val tariffs = ArrayList<SubscriptionTariffUi>()
        for (period in periods) {
            // A period whose duration does not parse is skipped with continue, so the result can
            // be shorter than the input, or empty.
            val interval = interval(period.duration) ?: continue
            // A missing price gives an empty string, not a formatted zero.
            val price = period.price?.let { PriceFormatter.formatKopecks(it.toLong()) } ?: ""
            // uppercase() does not depend on the device locale, so "promo", "Promo" and "PROMO"
            // all match the same way on every device.
            val kind = period.period.uppercase()
            tariffs.add(
                when {
                    // PROMO is tested before START, TRIAL and INTRO, so a kind such as PROMO_TRIAL
                    // becomes a PromoPlan. A kind that matches none of the words, including an
                    // empty one, becomes a StandardPlan.
                    kind.contains("PROMO") -> PromoPlan(price, interval)
                    kind.contains("START") || kind.contains("TRIAL") || kind.contains("INTRO") -> StartPlan(price, interval)
                    else -> StandardPlan(price, interval)
                },
            )
        }
        return tariffs
    }

    // Returns null for any duration it cannot read, and map then drops that period.
    private fun interval(duration: String): PlanInterval? {
        // matchEntire needs the whole text to be one number followed by one unit, so combined or
        // time forms such as P1Y6M or PT12H give null. The text is uppercased first, so p3d reads
        // as P3D.
        val match = Regex("P(\\d+)([DWMY])").matchEntire(duration.uppercase()) ?: return null
        // The digits are read with toInt, so a count beyond Int range throws NumberFormatException
        // instead of returning null.
        val count = match.groupValues[1].toInt()
        // Weeks become days, so P2W gives Day(14). Only D, W, M or Y can reach this when, so the
        // else branch is the Y case.
        return when (match.groupValues[2]) {
            "D" -> Day(count)
            "W" -> Day(count * 7)
            "M" -> MonthsPeriod(count)
            else -> YearsPeriod(count)
        }
    }
}

/** Whether bonuses are offered at all: [source]'s config. */
class BonusesSettings(@JvmField val source: BonusesSettingsSource)

/** Where [BonusesSettings] reads its [config]. */
class BonusesSettingsSource(private val provider: PaySheetConfigProvider) {
    /** The pay sheet's current configuration. */
    val config: PaySheetConfig
        get() = provider.getConfig()
}

/** The mapper of the bonuses cell's state; the view model maps the bonuses itself. */
class BonusesStateMapper

/** 1 when a payment service provider takes the payment, so its consent applies ([Purchase.acquiringType]). */
val Purchase.consent: Int
    get() = acquiringType

/** The screen state before the purchase is shown: the payment extras then build it. */
typealias PaymentMethodHolder = LoadingState

/**
 * A change of the purchase's discounts: the [couponIds] to apply and the bonuses
 * [bonusMode] (0 none, 1 spend them, 2 earn them), built by [PurchaseRequestFactory].
 */
class PurchaseRequest(
    @JvmField val purchaseId: ru.rustore.sdk.pay.model.PurchaseId,
    @JvmField val couponIds: List<*>,
    @JvmField val bonusMode: Int,
)

// The bonuses states [PurchaseRequestFactory] reads: switched on (spend), off (earn), a request
// in flight.
typealias BonusesWithdrawable = SuccessResult
/**
 * These aliases share classes with the bonuses cell states above: BonusesWithdrawable and
 * BonusesWithdrawControls are both SuccessResult, and BonusesWithdrawn and BonusesOrderControls
 * are both AccumulateEnabled.
 */
typealias BonusesWithdrawn = AccumulateEnabled
/**
 * The fragment shows only its progress indicator while the bonuses state is NoopResolver.
 */
typealias BonusesEmpty = NoopResolver
