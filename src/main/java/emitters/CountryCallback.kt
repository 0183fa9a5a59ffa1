/*
 * Declared as a fun interface, so Kotlin callers may pass a lambda.
 */
package emitters

/**
 * Receives the result of a reverse geocoding lookup: the ISO country code of the place, or null
 * when it could not be found.
 */
fun interface CountryCallback {
    fun onResult(countryCode: String?)
}
