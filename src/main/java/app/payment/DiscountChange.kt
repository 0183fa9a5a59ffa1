/*
 * Maps a discount answer to the sheet's models and carries a change through. RequestClient sends
 * the built request. RepositoryCallback step 0 calls keep, which stores the purchase's discount
 * and options on the screen holder, and step 1 publishes those options to the payment events
 * stream. The PurchaseRequest extensions give the request's fields the names the chain reads, and
 * the ScreenHolder extensions all return the holder itself. The discount state lives on that
 * holder, so keep must have run for an answer before the next change can be checked against it.
 */
package app.payment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.ArrayList

// The discount change chain of the pay sheet: PaymentActionHandler and the
// purchase creation view model hand the screen holder and a PurchaseRequest (coupons to apply,
// bonuses mode) to PaymentStepLambda case 1, which checks the change against the purchase's
// discount, and to PayActionLambda case 4, which sends it (DiscountRequest), reads the answer
// (ResultDispatchLambda 21, DiscountParser), keeps the new discount and puts it on the discount
// events stream, where the view model recalculates the price (PaymentEventHandler case 4).

/** What PaymentStepLambda case 1 and PayActionLambda case 4 are given: the change asked for. */
typealias DiscountSelection = PurchaseRequest

/** See [DiscountSelection]. */
typealias ScreenArgs = PurchaseRequest

/** The first coupon to apply; null when the change applies none. */
val PurchaseRequest.coupon: Any?
    get() = couponIds.firstOrNull()

/**
 * Nonzero when the change spends bonuses (mode 1): the request names no amount, the backend
 * takes what the purchase allows.
 */
val PurchaseRequest.loyaltyPointsToWithdraw: Int
    get() = if (bonusMode == 1) 1 else 0

/** The coupons to apply. */
val PurchaseRequest.items: List<*>
    get() = couponIds

/** The bonuses mode (0 none, 1 spend, 2 earn). */
val PurchaseRequest.count: Int
    get() = bonusMode

/** Builds the change's request ([DiscountRequest]). */
internal typealias PurchaseRequestCallable = DiscountRequest

/** The purchase's discount, as the selection check reads it. */
class PurchaseDiscount(
    /** [CouponsAvailable], [CouponsSelected], or the answer's state when coupons can't be chosen; null without coupons. */
    @JvmField val coupons: Any?,
    /** [BonusesAvailable], [BonusesSelected], or the lock reason ([Kind]); null without bonuses. */
    @JvmField val bonuses: Any?,
)

/** Coupons can be chosen, none is applied. */
object CouponsAvailable

/** A coupon is applied. */
object CouponsSelected

/** Bonuses can be spent and are not. */
object BonusesAvailable

/** Bonuses are spent. */
object BonusesSelected

/** The screen holder keeps the purchase's last discount ([ScreenHolder.discount]). */
val ScreenHolder.content: ScreenHolder
    get() = this

/** See [content]. */
val ScreenHolder.purchase: ScreenHolder
    get() = this

/** See [content]. */
val ScreenHolder.pricing: ScreenHolder
    get() = this

/** The discount chain run for the screen holder. */
val ScreenHolder.repository: DiscountChangeRepository
    get() = DiscountChangeRepository(this, ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry)

/**
 * Sends discount changes and keeps their answers: [api] reads the answer (ResultDispatchLambda
 * 21), [holder] keeps the purchase's discount, the payment events stream gets the new prices.
 */
class DiscountChangeRepository(
    @JvmField val holder: ScreenHolder,
    @JvmField val registry: ServiceRegistry,
) {
    /** The answer's parsers: the discount answer is read by a [DiscountParser]. */
    val api: parsing.ParserHolder = parsing.ParserHolder(DiscountParser())

    /** Puts the new discounts on the discount events stream ([ServiceRegistry.paymentEventsHolder]). */
    fun publish(options: PaymentOptions) = registry.paymentEventsHolder.value.source.events.emit(options)
}

/** The client the change is sent with: the payment request factory. */
val parsing.ParserHolder.source: Any
    get() = RequestClient((ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).paymentRequestFactory.value)

/** Sends a built request ([Request]) through [factory]. */
class RequestClient(private val factory: PaymentRequestFactory) {
    // Returns the client itself, so a caller that asks for the request factory gets this client.
    val requestFactory: RequestClient
        get() = this

    // request is cast to Request, so an object of another type throws ClassCastException here. The
    // factory's result is only re-typed as Single<Any>, with no conversion.
    @Suppress("UNCHECKED_CAST")
    fun createRequest(request: Any): Single<Any> = factory.createRequest(request as Request) as Single<Any>
}

/**
 * PayActionLambda case 4's steps on the answer: [step] 0 turns the [DiscountDto] into the new
 * discounts ([PaymentOptions]) and keeps the purchase's discount; 1 puts them on the stream.
 */
class RepositoryCallback(private val repository: DiscountChangeRepository, private val step: Int) : (Any?) -> Any? {
    /**
     * Every step other than 0 publishes. A value of the wrong type for its step throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (step) {
        0 -> repository.holder.keep(value as DiscountDto)
        else -> repository.publish(value as PaymentOptions)
    }
}

/**
 * Keeps the purchase's discount of an answer (payment extras or discount change), against which
 * the next change is checked, and its options; gives the options.
 */
fun ScreenHolder.keep(dto: DiscountDto): PaymentOptions {
    // The discount is stored before the options are built. Both come from the same answer.
    discount = dto.toPurchaseDiscount()
    // also stores the options on the holder and hands the same object back, and step 1 then
    // publishes it.
    return dto.toOptions().also { options = it }
}

/** The purchase's discount of an answer. */
fun DiscountDto.toPurchaseDiscount(): PurchaseDiscount = PurchaseDiscount(
    coupons?.let {
        // The match is exact and case-sensitive. Any other spelling, such as lowercase
        // "available", keeps the raw state string.
        when (it.state) {
            "AVAILABLE" -> CouponsAvailable
            "SELECTED" -> CouponsSelected
            else -> it.state
        }
    },
    bonuses?.let {
        // The lock reason is checked before the state, so a locked withdrawal maps to its Kind,
        // not to BonusesSelected.
        when {
            // Kind.valueOf throws IllegalArgumentException when the reason names no Kind constant,
            // and that fails the whole mapping.
            it.lockReason != null -> Kind.valueOf(it.lockReason)
            it.state == "WITHDRAWAL" -> BonusesSelected
            else -> BonusesAvailable
        }
    },
)

/**
 * The new discounts for the sheet: the price with its discounts (coupon and bonuses parts; other
 * kinds are not told apart), the bonuses (spent, earned, or locked for their reason), the
 * coupons ([toMarker]).
 */
fun DiscountDto.toOptions(): PaymentOptions {
    // Only COUPON and BONUSES items become parts. Items of any other type are left out of the
    // list.
    val parts = ArrayList<Any>()
    for (item in info.discounts) {
        // Each item is cast to DiscountItem. DiscountParser builds only those, and any other
        // object throws ClassCastException.
        val discount = item as DiscountItem
        when (discount.type) {
            "COUPON" -> parts.add(Coupon(discount.discountValue))
            "BONUSES" -> parts.add(BonusesDiscount(discount.discountValue))
        }
    }
    // The arguments go basePrice, amountToPay, totalDiscount. That order differs from
    // DiscountInfoDto's field order, so reordering either side needs a matching change here.
    val price = DiscountInfo(info.basePrice, info.amountToPay, info.totalDiscount, parts)
    // Four cases come from the state and the lock reason: withdrawing and unlocked, withdrawing
    // and locked, not withdrawing and unlocked, and not withdrawing and locked. With no bonuses
    // block the result is NoBonuses(false, false, 0).
    val bonuses: Any = bonuses?.let {
        // The reason is parsed once and shared by the branches. An unknown name throws here, as it
        // does in toPurchaseDiscount.
        val reason = it.lockReason?.let { name -> Kind.valueOf(name) }
        when {
            // Example: state WITHDRAWAL with no lock reason gives BonusesWithdraw with the
            // available, withdrawn and accrued amounts.
            it.state == "WITHDRAWAL" && reason == null -> BonusesWithdraw(it.availableBonuses, it.withdrawAmount, it.accrualAmount)
            it.state == "WITHDRAWAL" -> WithdrawLocked(it.availableBonuses, it.withdrawAmount, it.accrualAmount, reason)
            // When not withdrawing, the order carries availableForWithdrawal in place of
            // withdrawAmount.
            reason == null -> BonusesOrder(it.availableBonuses, it.availableForWithdrawal, it.accrualAmount)
            else -> LockedOther(it.accrualAmount, reason)
        }
    } ?: NoBonuses(false, false, 0)
    // The coupons marker is built from the answer's coupons block, which may be null.
    return EventMarker(coupons.toMarker(), price, bonuses)
}

/**
 * The coupons' state for the coupon cell ([ResultMapper]): none, to choose from, one applied, or
 * locked (the answer's other states) with or without an applied one.
 */
fun CouponsDto?.toMarker(): CouponsState {
    // A missing coupons block gives NoCoupons, not an empty selection.
    if (this == null) return NoCoupons.INSTANCE
    // Both lists are copied, so later changes to the answer's lists do not reach the marker.
    val all = ArrayList(available)
    val chosen = ArrayList(selected)
    // The state decides first. Only for other states does the chosen list choose between the two
    // locked markers.
    return when {
        state == "AVAILABLE" -> SelectionAvailable(all)
        state == "SELECTED" -> SelectionSelected(all, chosen)
        chosen.isEmpty() -> SelectionUnavailable(all)
        else -> CancellationUnavailable(all, chosen)
    }
}

/** The status of a coupon that is not applied ([UserCoupon.status]; an applied one is [SdkPayFeature]). */
object CouponNotApplied : PaymentType

/**
 * The stream of the purchase's discount changes ([PaymentOptions]) that the purchase creation
 * screen follows (PaymentEventHandler case 4); the payment flows' events have their own
 * ([ServiceRegistry.stateWrapper]).
 */
typealias PaymentEventsHolder = StateWrapper

/** The stream's events as the screen observes them. */
fun EventStream.asObservable(): Observable<Any> = hide()
