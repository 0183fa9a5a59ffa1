/*
 * Forwards observation, values and errors to a DeferredValue held in target. A companion helper
 * turns a Bundle into a JSON string that holds a name and its parameters.
 */
package app.events

import android.os.Bundle
import app.deferred.DeferredValue
import io.reactivex.rxjava3.core.Observable
import org.json.JSONException
import org.json.JSONObject

/**
 * Kind 15 wraps the DeferredValue in target and passes its values and errors on. A mismatched
 * target fails with ClassCastException at the cast.
 */
class Dispatcher {
    val kind: Int
    /**
     * The forwarding methods cast whatever target holds when they are called, so a null target
     * also fails the cast.
     */
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    fun toObservable(): Observable<Any> {
        return (target as DeferredValue).toObservable()
    }

    fun setValue(value: Any?) {
        (target as DeferredValue).setValue(value)
    }

    fun setError(error: Throwable) {
        (target as DeferredValue).setError(error)
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String): String {
            val params = JSONObject()
            for (key in bundle.keySet()) {
                // Values are stored as they are, and JSONObject.put with a null value removes the
                // key, so null Bundle entries are dropped.
                val value = bundle[key]
                params.put(key, value)
            }
            // For example, name "open" and a bundle with id=3 give
            // {"name":"open","parameters":{"id":3}}.
            return JSONObject().apply {
                put("name", name)
                put("parameters", params)
            }.toString()
        }
    }
}
