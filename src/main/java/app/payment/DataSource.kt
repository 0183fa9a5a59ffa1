package app.payment

import app.installation.Helper

/**
 * The pay sheet's purchase state: the purchase being paid for ([selection]), the sheet's branding
 * ([requestState]), the loader of the purchase screen ([loader]) and the handlers its results and
 * failures go to ([handler], [errorHandler]). Built by ServiceFactory 19; PaymentStateHolder,
 * ConfigHolder and PurchaseTypeController read it.
 */
class DataSource(
    @JvmField val loader: Helper,
    @JvmField val selection: MutableSelection,
    @JvmField val requestState: RequestState,
    @JvmField val handler: PurchaseManager,
    @JvmField val errorHandler: SettingsReader,
)
