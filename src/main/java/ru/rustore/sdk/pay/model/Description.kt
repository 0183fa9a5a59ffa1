/*
 * Wraps a description text in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class Description(val value: String) : Serializable
