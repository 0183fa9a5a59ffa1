package ru.rustore.sdk.pay.model

import java.io.Serializable

/**
 * Amount in kopecks.
 */
data class Price(val value: Int) : Serializable
