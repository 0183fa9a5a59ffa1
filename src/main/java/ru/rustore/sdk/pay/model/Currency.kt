/*
 * Wraps a currency string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class Currency(val value: String) : Serializable
