/*
 * Picks between two MethodState variants for a bonuses DTO.
 */
package app.payment

/**
 * Turns the bonuses part of a discount response into the bonuses state the pay sheet shows:
 * locked with the parsed reason when the server gives one, otherwise available with its
 * counters. [viewState] is the sheet's purchase view state the mapped state belongs to.
 */
class LockStateProvider(
    @JvmField val viewState: ViewState,
    @JvmField val lockReasonParser: BonusesLockReasonParser
) {
    fun map(bonuses: BonusesDto): MethodState =
        if (bonuses.lockReason != null) {
            WithdrawLocked(
                bonuses.availableBonuses,
                bonuses.availableForWithdrawal,
                bonuses.accrualAmount,
                lockReasonParser.parseLockReason(bonuses)
            )
        } else {
            Accrual(bonuses.availableBonuses, bonuses.availableForWithdrawal, bonuses.accrualAmount)
        }
}
