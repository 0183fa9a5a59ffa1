/*
 * Parses an ApiResponse according to caseIndex. Cases 0 and 1 both read the "purchaseId" string
 * inside the top-level "body" object. Every other case hands the raw body to the owner's
 * stringParser.
 */
package app.payment

import app.responses.ResponseHolder
import org.json.JSONObject

internal class ResponseParserLambda(
    private val owner: ResponseHolder,
    private val caseIndex: Int
) : Function1<ApiResponse, Any> {
    override fun invoke(apiResponse: ApiResponse): Any {
        when (caseIndex) {
            0 -> {
                // Example: {"body":{"purchaseId":"p1"}} gives PurchaseIdDto("p1"). Invalid JSON or
                // a missing key throws JSONException.
                val body: JSONObject = JSONObject(apiResponse.body).getJSONObject("body")
                val purchaseIdDto: PurchaseIdDto = PurchaseIdDto(body.getString("purchaseId"))
                return purchaseIdDto
            }
            1 -> {
                val body: JSONObject = JSONObject(apiResponse.body).getJSONObject("body")
                val purchaseIdDto: PurchaseIdDto = PurchaseIdDto(body.getString("purchaseId"))
                return purchaseIdDto
            }
            else -> {
                // The parser is cast to StringResponseParser, so any other type throws
                // ClassCastException.
                return (owner.stringParser as StringResponseParser).parse(apiResponse.body)
            }
        }
    }
}
