package app.payment

/**
 * The parsers the payment request factory reads responses with, and the SDK options (from the
 * registry's options map) they may need.
 */
class ParserHolder(
    @JvmField val bodyParser: ProductParser,
    @JvmField val params: ParamsMap,
    @JvmField val errorParser: ProductParser
)
