/*
 * Wraps the console application id string in a serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class ConsoleApplicationId(val value: String) : Serializable
