/*
 * Handles a payment-method answer by storing the purchase type and screen and then opening the
 * returned URL in the router. Case 0 handles SBP payments, and any other case handles new-card
 * payments. Both branches update the component's state holders before navigating.
 */
package app.payment

class ResultHandlerLambda2(
  val request: ProductRequest?,
  val holder: ComponentHolder,
  val caseId: Int,
) : (Any?) -> Unit {
  override fun invoke(p1: Any?): Unit {
    when (caseId) {
      0 -> {
        val params: SbpPayment = p1 as SbpPayment
        val component = holder.component
        // The purchase type is stored only when a product request is present; a null request skips
        // this step.
        if (request is ProductRequest) {
          component.purchaseTypeHolder.value.set(params.purchaseType)
        }
        // The screen state is set before the router opens the URL, so it already names the SBP
        // screen when navigation starts.
        component.fragmentStateHolder.value.set(SbpScreen)
        component.mainRouter.value.router.openSbpUrl(params.url)
      }
      else -> {
        val component = holder.component
        val state: NewCardPayment = p1 as NewCardPayment
        if (request is ProductRequest) {
          component.purchaseTypeHolder.value.set(state.purchaseType)
        }
        // As in case 0, the screen state is set before the card URL is opened.
        component.fragmentStateHolder.value.set(NewCardScreen)
        component.mainRouter.value.router.openCardUrl(state.url)
      }
    }
  }
}
