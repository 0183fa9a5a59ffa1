/*
 * Wraps the app user's e-mail string in a serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class AppUserEmail(val value: String) : Serializable
