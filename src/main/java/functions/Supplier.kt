package functions

/**
 * A function of no arguments, implemented by the numbered request builders.
 */
interface Supplier : () -> Any?
