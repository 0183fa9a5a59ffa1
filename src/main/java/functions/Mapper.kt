package functions

/**
 * A function of one argument, implemented by the numbered callbacks.
 */
interface Mapper : (Any?) -> Any?
