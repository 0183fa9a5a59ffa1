/*
 * Wraps a package name string in its own serializable type.
 */
package ru.rustore.sdk.pay.model

import java.io.Serializable

data class PackageName(val value: String) : Serializable
