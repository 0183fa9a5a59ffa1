/*
 * A start date and an end date held together as a data class.
 */
package ru.rustore.sdk.pay.model

import java.util.Date

data class DateInterval(val start: Date, val end: Date)
