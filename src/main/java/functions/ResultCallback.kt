/*
 * Success carries a possibly null value; failure carries the Throwable.
 */
package functions

/**
 * Receives the one outcome of a request.
 */
interface ResultCallback<T> {
    fun onSuccess(value: T?)

    fun onError(error: Throwable)
}
