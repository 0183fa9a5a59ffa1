package app.payment

import app.installation.CallbackSource
import state.StateBundle

/**
 * The purchases part of the pay sheet's state: its configuration store, the listener of purchase
 * results ([listener] wraps it), its state slots, and the parser and mapper of purchase types.
 * Built by ServiceFactory 13; DataSource hands screen events to it. [config] and [mapper] are the
 * registry's configStore and purchaseMapper values.
 */
class PurchaseManager(
    @JvmField val config: Any,
    @JvmField val listener: CallbackSource,
    @JvmField val state: StateBundle,
    @JvmField val typeParser: PurchaseTypeParser,
    @JvmField val mapper: Any,
)
