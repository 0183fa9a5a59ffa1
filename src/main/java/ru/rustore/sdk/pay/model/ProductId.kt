/*
 * Wraps a product id string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class ProductId(val value: String) : Serializable
