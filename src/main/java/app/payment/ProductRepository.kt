package app.payment

/**
 * Reads the products out of a catalog answer ([ResponseMapper] 0: each element of the response's
 * `body` array). [source] and [placeholder] are the stateless catalog holders it is built with.
 */
class ProductRepository(
    @JvmField val source: SourceHolder,
    @JvmField val placeholder: EmptyPlaceholder,
    @JvmField val parser: ProductParser
) {
    /** A missing or mistyped field of any element throws JSONException for the whole list. */
    @Suppress("UNCHECKED_CAST")
    fun products(response: ApiResponse): List<ProductDto> = ResponseMapper(0).invoke(response) as List<ProductDto>
}
