package app.payment

/**
 * A date interval as the coupon responses carry it: both dates as the backend's text.
 */
data class DateInterval(
    val start: String,
    val end: String,
)
