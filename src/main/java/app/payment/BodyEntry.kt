package app.payment

/** One entry of a response's `body` object: its [key] and its text [value] (ResultDispatchLambda 7). */
data class BodyEntry(val key: String, val value: String)
