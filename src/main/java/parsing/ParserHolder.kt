package parsing

/**
 * The parsers a response body is read with: [parser] reads the main part of the body and
 * [secondaryParser] a nested part (the payment methods of the payment extras), when there is one.
 * A holder may itself be the [parser] of another holder.
 */
class ParserHolder(
    @JvmField val parser: Any,
    @JvmField val secondaryParser: Any? = null,
)
