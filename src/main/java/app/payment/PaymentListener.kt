package app.payment

/**
 * What the pay sheet's bonuses cell shows for the purchase: hidden ([NoBonusAction]), a locked
 * or unavailable withdrawal ([BonusesWithdrawalUnavailable] states), withdrawal switched on
 * ([SuccessResult]) or off ([AccumulateEnabled]), or a request in flight ([NoopResolver]).
 */
interface PaymentListener

/** A bonuses state with the withdrawal available (switch shown) or a request in flight. */
interface BonusesState : PaymentListener

/**
 * Bonuses can be spent and are spent on this purchase: the switch is on. [totalCount] is the
 * user's balance, [availableWithdrawalCount] what this purchase can take and [accumulateAmount]
 * what the purchase earns back.
 */
data class SuccessResult(
    @JvmField val totalCount: Int,
    @JvmField val availableWithdrawalCount: Int,
    @JvmField val accumulateAmount: Int,
) : BonusesState
