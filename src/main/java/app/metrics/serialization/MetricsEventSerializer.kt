/*
 * Turns events into JSON text for storage and wraps the stored texts into the upload body. Stored
 * texts are parsed back into objects, so the batch nests them as JSON rather than as escaped
 * strings.
 */
package app.metrics.serialization

import app.metrics.api.MetricsEvent
import org.json.JSONArray
import org.json.JSONObject

/**
 * Plain JSON form of the metrics events: one stored event is
 * `{"name": str, "timestamp": ms, "params": {str: str}}`, and an uploaded batch is
 * `{"userId": str, "events": [event, ...]}` with the events in the order they were stored.
 */
object MetricsEventSerializer {

    fun serialize(event: MetricsEvent): String {
        val json = JSONObject()
        json.put("name", event.name)
        json.put("timestamp", event.timestamp)
        // The params map becomes a nested object holding its entries.
        json.put("params", JSONObject(event.params))
        return json.toString()
    }

    /** The batch body from the stored texts of [serialize]; each is taken over as it was stored. */
    fun serializeBatch(userId: String, storedEvents: List<String>): String {
        val events = JSONArray()
        for (text in storedEvents) {
            // A stored text that is not valid JSON throws JSONException, and the whole batch then
            // fails.
            events.put(JSONObject(text))
        }
        val json = JSONObject()
        json.put("userId", userId)
        json.put("events", events)
        return json.toString()
    }
}
