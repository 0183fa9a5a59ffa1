/*
 * Runs one of two actions, chosen by caseIndex. Case 0 returns the current SDK settings. Any other
 * index emits PaymentInProgressState to the purchase state and returns Unit.
 */
package app.payment

internal class PurchaseCallbackLambda(
    private val viewModelHolder: PurchaseCreationViewModel,
    private val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                return viewModelHolder.dependencies.sdkSettingsRepository.value.getSettings().current
            }
            else -> {
                viewModelHolder.purchaseState.emit(PaymentInProgressState)
                return Unit
            }
        }
    }
}
