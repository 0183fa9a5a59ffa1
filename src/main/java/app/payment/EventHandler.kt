/*
 * A Mapper that routes values into a DataSource by caseId. Case 0 stores a branding built from the
 * event's white-label flag in the request state. Case 2 records the purchase as the current
 * selection. Case 1 and the default pass the event or error to the owner's handlers and return
 * their result.
 */
package app.payment

import functions.Mapper

class EventHandler(
    val owner: DataSource,
    val caseId: Int
) : Mapper {
    override fun invoke(value: Any?): Any {
        when (caseId) {
            0 -> {
                val event = value as ScreenEvent
                val requestState = owner.requestState
                val purchaseBranding = PurchaseBranding(
                    event.payload.whiteLabelEnabled
                )
                requestState.token = purchaseBranding
                return Unit
            }

            1 -> {
                val event = value as ScreenEvent
                return owner.handler.handle(event)
            }

            2 -> {
                val purchase = value as Purchase
                val selection = owner.selection
                selection.current = purchase
                return Unit
            }

            else -> {
                val error = value as Throwable
                return owner.errorHandler.handle(error)
            }
        }
    }
}
