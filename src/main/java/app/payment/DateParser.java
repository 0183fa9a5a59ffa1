/*
 * Turns a date string into a java.util.Date by parsing it as an OffsetDateTime and taking its
 * instant, so the result is an absolute moment.
 */
package app.payment;

import java.time.OffsetDateTime;
import java.util.Date;

/**
 * Parses the date strings of the backend's responses (startDate, endDate, purchaseTime,
 * expirationDate). The code does not show their format: ISO-8601 with an offset is assumed, as
 * in "2024-05-01T10:00:00+03:00" or "2024-05-01T07:00:00Z".
 */
public final class DateParser {

    // A string of another form throws DateTimeParseException.
    public final Date parse(String text) {
        // The offset is applied before the instant is taken, so two strings that name the same
        // moment in different offsets give equal Dates. A null text throws NullPointerException.
        return Date.from(OffsetDateTime.parse(text).toInstant());
    }
}
