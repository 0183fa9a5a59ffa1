/*
 * Adds each error by reading the whole file, appending one object and writing everything back,
 * synchronized on the instance.
 */
package app.tracer

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * The drops file: a JSON array with one object per reported error (time in milliseconds, class,
 * message, stack trace), oldest first.
 */
class DropsFileStorage(@JvmField val file: File) {

    @Synchronized
    fun add(error: Throwable) {
        // A missing file starts a new array; text that is not a JSON array makes JSONArray throw
        // before anything is written.
        val drops = if (file.exists()) JSONArray(file.readText()) else JSONArray()
        drops.put(
            JSONObject()
                .put("time", System.currentTimeMillis())
                .put("type", error.javaClass.name)
                .put("message", error.message ?: JSONObject.NULL)
                .put("stacktrace", error.stackTraceToString())
        )
        file.parentFile?.mkdirs()
        file.writeText(drops.toString())
    }
}
