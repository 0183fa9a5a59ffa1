package app.payment

/** The purchase's `meta` object: whether it was made in the sandbox. */
data class MetaInfoDto(val sandbox: Boolean)
