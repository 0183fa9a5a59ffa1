/*
 * Wraps a quantity Int, in a field named quantity, serializably.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class Quantity(val quantity: Int) : Serializable
