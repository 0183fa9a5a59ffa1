package state

import app.payment.EmptyHolder
import app.payment.PurchaseHistory
import app.payment.CrashReporterHolder

/**
 * The purchase manager's state slots: the purchase history, the empty placeholder slot and the
 * error reporter. Built by ServiceFactory 13.
 */
class StateBundle(
    @JvmField val history: PurchaseHistory,
    @JvmField val placeholder: EmptyHolder,
    @JvmField val reporter: CrashReporterHolder,
)
