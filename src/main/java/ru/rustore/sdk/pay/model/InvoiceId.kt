/*
 * Wraps an invoice id string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class InvoiceId(val value: String) : Serializable
