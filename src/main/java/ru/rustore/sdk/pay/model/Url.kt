/*
 * Wraps a URL string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class Url(val value: String) : Serializable
