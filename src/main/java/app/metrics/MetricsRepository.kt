/*
 * Reads and trims the stored events through the shared database connection. The upload takes every
 * row in id order, then deletes up to the last id it sent, so rows added in the meantime survive.
 */
package app.metrics

/**
 * The stored metrics events. The sender inserts rows through [database] (`PaymentStepLambda` case
 * 15); the upload reads them in order and deletes the ones it has sent.
 */
class MetricsRepository(val database: MetricsDatabase) {

    /** Every stored event as (row id, serialised text), oldest first. */
    fun storedEvents(): List<Pair<Long, String>> {
        val events = ArrayList<Pair<Long, String>>()
        // Rows are ordered by _id ascending, and the columns come back as index 0 (_id) and index
        // 1 (the blob).
        database.connection.value.query(
            "metrics_event_table", arrayOf("_id", "metrics_event"), null, null, null, null, "_id"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // The blob is decoded as UTF-8 text, which is the JSON the serializer produced.
                events.add(Pair(cursor.getLong(0), String(cursor.getBlob(1), Charsets.UTF_8)))
            }
        }
        return events
    }

    /** Deletes the events up to row [lastId], the ones a batch has carried. */
    fun deleteUpTo(lastId: Long) {
        // The bound is "<=": after reading ids 1..5, a row 6 stored during the upload stays for
        // the next batch.
        database.connection.value.delete("metrics_event_table", "_id <= ?", arrayOf(lastId.toString()))
    }
}
