package app.payment

import org.json.JSONObject

/**
 * Reads the products out of a catalog answer: each element of the response's `body` array, read
 * by [JsonParser.parseProduct]. [source] and [placeholder] are the stateless catalog holders it
 * is built with.
 */
class ProductRepository(
    @JvmField val source: SourceHolder,
    @JvmField val placeholder: EmptyPlaceholder,
    @JvmField val parser: ProductParser
) {
    fun products(response: ApiResponse): List<ProductDto> = parseProducts(response)

    companion object {
        /** A missing or mistyped field of any element throws JSONException for the whole list. */
        @JvmStatic
        fun parseProducts(response: ApiResponse): List<ProductDto> {
            val items = JSONObject(response.body).getJSONArray("body")
            return List(items.length()) { i -> JsonParser.parseProduct(items.getJSONObject(i)) }
        }
    }
}
