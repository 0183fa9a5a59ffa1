/*
 * A Supplier for a purchase creation fragment that picks its action by caseId. Cases 0 and 4 open
 * a fixed web page through the host. Cases 2, 3 and any other number open the offer document
 * through the view model. Case 1 returns the fragment itself.
 */
package app.payment

import functions.Supplier

class ActionClosure(
    val owner: PurchaseCreationFragment,
    val caseId: Int
) : Supplier {
    override fun invoke(): Any {
        when (caseId) {
            0 -> {
                val host = (owner.viewModel.value.di.hostState.value)
                host.host.openUrl("https://www.rustore.ru/help/legal/concent")
                return Unit
            }
            1 -> return owner
            2 -> {
                owner.viewModel.value.openOfferDocument()
                return Unit
            }
            3 -> {
                owner.viewModel.value.openOfferDocument()
                return Unit
            }
            4 -> {
                val host = (owner.viewModel.value.di.hostState.value)
                host.host.openUrl("https://www.rustore.ru/help/legal/concent")
                return Unit
            }
            else -> {
                owner.viewModel.value.openOfferDocument()
                return Unit
            }
        }
    }
}
