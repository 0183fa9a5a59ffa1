/*
 * Wraps the purchase creation screen's streams. A behavior subject holds the latest state, another
 * subject carries one-off commands, and a separate publish subject carries coupon and bonus
 * failures.
 */
package app.payment

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The purchase creation screen's state as its helpers use it: [value] is the current state
 * (setting it publishes the new one, as [update] does) and [emit] sends a one-off command on
 * [commands].
 */
class PurchaseStateStore(
    private val states: BehaviorSubject<Any>,
    private val commands: Subject<Any>,
) {
    /**
     * The getter casts the latest published value, so a PaymentMarker must have been published
     * before it is read.
     */
    var value: PaymentMarker
        get() = states.value as PaymentMarker
        set(state) = states.onNext(state)

    fun update(state: PaymentMarker) {
        states.onNext(state)
    }

    /**
     * Commands are not kept as state; only current subscribers of commands see them.
     */
    fun emit(command: Any) {
        commands.onNext(command)
    }
}

/** Failed or locked coupon and bonuses changes ([DiscountChangeFailure]), published on [events]. */
class CouponBonusEvents {
    /**
     * A PublishSubject replays nothing, so only subscribers present when a failure arrives receive
     * it.
     */
    val events: Subject<DiscountChangeFailure> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    fun onCouponBonus(event: CouponBonusEvent) {
        events.onNext(event)
    }
}
