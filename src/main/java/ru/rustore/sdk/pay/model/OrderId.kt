/*
 * Wraps an order id string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class OrderId(val value: String) : Serializable
