package app.errors

/** The store app is installed but its payment info provider service cannot be found or bound. */
class ProviderNotFound : Exception("The store app's payment info provider was not found.")
