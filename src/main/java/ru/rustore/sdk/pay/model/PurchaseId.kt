/*
 * Wraps a purchase id string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class PurchaseId(val value: String) : Serializable
