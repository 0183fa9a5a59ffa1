package app.payment

/**
 * A response body of the form {"value": bool}.
 */
data class BooleanValueDto(val value: Boolean)
