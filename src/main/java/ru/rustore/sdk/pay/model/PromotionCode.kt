/*
 * Wraps a promotion code string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class PromotionCode(val value: String) : Serializable
