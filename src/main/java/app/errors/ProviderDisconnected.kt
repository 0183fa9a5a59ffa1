package app.errors

/** The store app's payment info provider went away before it answered. */
class ProviderDisconnected : Exception("The store app's payment info provider disconnected.")
