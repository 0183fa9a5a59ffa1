package app.payment

import java.io.Serializable

/** The application being bought: its [details] as the pay sheet header shows them. */
data class AppInfo(@JvmField val details: ApplicationDetails) : Serializable
