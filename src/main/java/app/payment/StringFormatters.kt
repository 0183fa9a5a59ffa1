/*
 * Holds two shared step functions as Java fields for the store's chains.
 */
package app.payment

/**
 * The mapping steps [PaymentStore] and [PaymentExtrasLoader] name. [ERROR_MAPPER] reads an updated
 * store state as the session it holds (a value of another type fails the chain here);
 * [extrasMapper] passes a failed payment extras load on as it came, since the code names no other
 * mapping for it.
 */
object StringFormatters {
    /**
     * A value that isn't a PaymentTokenHolder throws ClassCastException, which the chain reports
     * as its error.
     */
    @JvmField
    val ERROR_MAPPER: (Any?) -> PaymentTokenHolder = { it as PaymentTokenHolder }

    @JvmField
    val extrasMapper: (Throwable) -> Throwable = { it }
}
