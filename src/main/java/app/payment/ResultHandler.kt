/*
 * Routes a pay sheet callback result to the view model by the branch number fixed at construction.
 * Branch 0 takes a picked payment method. Branch 1 and every other number take a created payment:
 * they store its purchase id, move the sheet's stage and open the payment's URL through the
 * session's fragment host, branch 1 as a link and the rest as a form. The handler keeps no state
 * beyond the view model and the branch number.
 */
package app.payment

internal class ResultHandler(
    private val viewModel: PaySheetViewModel,
    private val id: Int,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        // id picks the branch. data must have that branch's type, or the cast throws
        // ClassCastException.
        when (id) {
            0 -> {
                // A null method leaves the current selection unchanged.
                val paymentMethod = data as PaymentMethod?
                if (paymentMethod != null) {
                    viewModel.selectPaymentMethod(paymentMethod)
                }
            }
            1 -> {
                val result = data as LinkPaymentResult
                // The purchase id is stored before the stage changes and the link opens.
                viewModel.purchaseIdState.set(result.purchaseId)
                viewModel.stageState.set(LinkPaymentStage)
                viewModel.sessionHolder.fragmentHost.openLink(result.url)
            }
            else -> {
                // Any id other than 0 or 1 lands here, so an id of 2 and an id of 5 both expect a
                // FormPaymentResult.
                val result = data as FormPaymentResult
                viewModel.purchaseIdState.set(result.purchaseId)
                viewModel.stageState.set(FormPaymentStage)
                viewModel.sessionHolder.fragmentHost.openForm(result.url)
            }
        }
    }
}

/** The pay sheet view model's callbacks: 0 the selected method, 1 a link payment, 2 a form payment. */
internal typealias PaySheetViewModelCallback = ResultHandler

/** Case 1: the phone balance payment (PaymentInteractor), opened as a link. */
typealias LinkPaymentResult = MobilePhonePurchaseResult

/** Case 2: the new card payment (NewCardPaymentUseCase), opened as the card form. */
typealias FormPaymentResult = NewCardPayment

/**
 * Gives the card payment the url name that the form branch reads, returning paymentUrl unchanged.
 */
val NewCardPayment.url: ru.rustore.sdk.pay.model.Url get() = paymentUrl
