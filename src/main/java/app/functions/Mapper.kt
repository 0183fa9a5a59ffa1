package app.functions

/** A typed function of one argument, implemented by the numbered screen callbacks. */
interface Mapper<T, R> : (T) -> R
