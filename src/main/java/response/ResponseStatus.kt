/*
 * Holds four loosely typed fields (type, payload, code, detail) whose meaning depends on type.
 * Type 0 renders an HTTP status line from a protocol, code and message. Type 2 renders a path from
 * an array of keys plus an int array of indices. build() turns detail, payload and code into a
 * ResultRecord.
 */
package response

import java.io.Serializable

import descriptors.ElementDescriptor
import descriptors.ElementKind

import http.Protocol

import paths.PathMarker

import result.ResultRecord

import util.Logger2

/**
 * Response status builder
 */
class ResponseStatus {
    /**
     * Gets type.
     */
    val type: Int
    /**
     * Gets payload.
     */
    @JvmField
    var payload: Serializable? = null
    /**
     * Gets code.
     */
    @JvmField
    var code = 0
    /**
     * Gets detail.
     */
    @JvmField
    var detail: Serializable? = null

    /**
     * Instantiates a new Response status.
     *
     * @param type the type
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * Instantiates a new Response status.
     *
     * @param protocol the protocol
     * @param code     the code
     * @param msg      the msg
     */
    constructor(protocol: Protocol?, code: Int, msg: String?) {
        // Type 0 selects the status-line form of toString.
        type = 0
        payload = protocol
        this.code = code
        detail = msg
    }

    /**
     * Builds a result record from the detail, payload and code.
     */
    fun build(): ResultRecord? {
        // With an empty missing list, build returns a ResultRecord. detail must be a String and
        // payload a Long or null, otherwise the casts throw ClassCastException.
        val missing = ""
        if (missing.isEmpty()) {
            return ResultRecord(detail as String?, payload as Long?, code)
        }
        Logger2.report("Missing required properties:$missing")
        return null
    }

    override fun toString(): String {
        when (type) {
            0 -> {
                val sb = StringBuilder()
                // Any payload other than HTTP_1_0, including null, prints HTTP/1.1. For example,
                // HTTP_1_0, code 404 and detail "Not Found" give "HTTP/1.0 404 Not Found".
                if (payload === Protocol.HTTP_1_0) sb.append("HTTP/1.0") else sb.append(
                    "HTTP/1.1"
                )
                sb.append(' ').append(code).append(' ').append(detail as String?)
                return sb.toString()
            }

            // Type 1 and any other value fall back to the default Object string.
            2 -> return toPath()
            else -> return super.toString()
        }
    }

    /**
     * Payload path
     *
     * @return e.g. $\[0\].&#102;\['@name'\]
     */
    fun toPath(): String {
        val sb = StringBuilder("$")
        // The range is inclusive, so code is the last index used. payload and detail must each
        // hold at least code + 1 entries. For example, code 1, payload [listDescriptor, "id"] and
        // detail [3, 0] yield "$[3]['id']".
        for (i in 0..code) {
            val key = (payload as Array<Any?>)[i]
            if (key is ElementDescriptor) {
                val message = key
                val byIndex = message.kind == ElementKind.LIST
                if (byIndex) {
                    // An index of -1 marks a list level with no current item, and it is left out
                    // of the path.
                    if ((detail as IntArray).get(i) == -1) continue
                    val itemIndex = (detail as IntArray).get(i)
                    sb.append("[").append(itemIndex).append("]")
                } else {
                    val fieldNum = (detail as IntArray).get(i)
                    // Any negative field number skips the level. Otherwise the descriptor maps the
                    // number to the element name.
                    if (fieldNum < 0) continue
                    val fieldName = message.getElementName(fieldNum)
                    sb.append(".").append(fieldName)
                }
            } else if (key !== PathMarker.SKIP) {
                sb.append("['").append(key).append("']")
            }
        }
        return sb.toString()
    }
}
