/*
 * Wraps an amount label string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class AmountLabel(val value: String) : Serializable
