/*
 * Wraps a subscription token string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class SubscriptionToken(val value: String) : Serializable
