/*
 * Wraps the developer payload string in a serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class DeveloperPayload(val value: String) : Serializable
