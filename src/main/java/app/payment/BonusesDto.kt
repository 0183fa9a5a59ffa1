/*
 * A snapshot of bonus amounts (available, accrued, withdrawn, withdrawable) with the bonus state
 * and lock reason.
 */
package app.payment

data class BonusesDto(
    val availableBonuses: Int,
    @JvmField val state: String,
    @JvmField val lockReason: String?,
    val accrualAmount: Int,
    val withdrawAmount: Int,
    val availableForWithdrawal: Int,
)
