/*
 * Holds one replaceable sandbox flag for readers on any thread.
 */
package app.payment

/**
 * Holds the pay sheet's configuration, which says whether the SDK runs in sandbox mode; it is
 * off until the session says otherwise.
 */
class PaySheetConfigProvider {
    @Volatile
    private var config = PaySheetConfig(false)

    fun getConfig(): PaySheetConfig = config

    fun setConfig(config: PaySheetConfig) {
        this.config = config
    }
}

/** The pay sheet's configuration: [isEnabled] is true in sandbox mode. */
data class PaySheetConfig(val isEnabled: Boolean)
