/*
 * Owns the SQLite file behind the metrics store. Its one table keys events by an increasing row
 * id, and it opens the database writable once, through a lazy value that MetricsRepository uses
 * for every query and delete.
 */
package app.metrics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SQLite file of the stored metrics events: table `metrics_event_table` with a row id, the
 * event's UUID and its serialised text; [connection] opens it on first use.
 */
class MetricsDatabase(context: Context) : SQLiteOpenHelper(context, "metrics_events.db", null, 1) {

    /**
     * The value is lazy, so the file is opened, and created if needed, on the first query rather
     * than when the helper is built.
     */
    val connection: Lazy<SQLiteDatabase> = lazy { writableDatabase }

    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT stops row ids from being reused, so ids grow in insertion order.
        db.execSQL(
            "CREATE TABLE metrics_event_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uuid TEXT NOT NULL, metrics_event BLOB NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
