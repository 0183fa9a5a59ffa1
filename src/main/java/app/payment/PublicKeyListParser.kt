/*
 * Turns a keys answer into PublicKey2 objects in array order. A missing body array, or a missing
 * field in any element, throws JSONException for the whole list.
 */
package app.payment

import org.json.JSONObject

/**
 * Reads the published keys (api/v1/keys/public): `body` is a list of `{"id", "publicKey"}`, the
 * key in PEM text.
 */
object PublicKeyListParser {
    @JvmStatic
    fun parse(response: ApiResponse): List<PublicKey2> {
        val array = JSONObject(response.body).getJSONArray("body")
        return (0 until array.length()).map { index ->
            val key = array.getJSONObject(index)
            PublicKey2(key.getString("id"), key.getString("publicKey"))
        }
    }
}
