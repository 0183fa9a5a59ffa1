package app.payment

/** The value ProviderFactory 1 provides when nothing else was given. */
object DefaultValue
