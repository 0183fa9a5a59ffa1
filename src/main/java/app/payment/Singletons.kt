/*
 * Defines the two display states of the new card payment screen, which starts from the loader
 * through first.
 */
package app.payment

/**
 * What the new card payment screen shows (PayActionLambda 7): the loader ([LOADING]) or the card
 * form page ([CONTENT]).
 */
enum class Singletons {
    LOADING,
    CONTENT;

    companion object {
        /** The first state of the new card payment ([NewCardFormViewModel]): the loader. */
        @JvmField
        val first: Singletons = LOADING
    }
}
