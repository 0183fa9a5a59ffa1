/*
 * Builds the cancellation result from an optional purchase.
 */
package app.payment

import functions.Mapper

/**
 * Maps the purchase being paid for (or null) to the [Cancelled] result a cancelled sheet stores;
 * fields the purchase does not give stay null.
 */
object CancelledOutcome : Mapper {
    override fun invoke(p1: Any?): Any? {
        // A null argument gives a Cancelled with three nulls, and a non-Purchase value throws
        // ClassCastException.
        val purchase = p1 as Purchase?
        return Cancelled(purchase?.purchaseId, purchase?.purchaseType, purchase?.productType)
    }
}
