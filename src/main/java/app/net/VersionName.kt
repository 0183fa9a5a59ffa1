/*
 * Wraps a version name string; data class equality compares only value.
 */
package app.net

data class VersionName(

    val value: String

)
