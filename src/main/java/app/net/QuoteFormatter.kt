/*
 * Formats values by type code: a byte as two hex digits, or a string or NamedBytes name in single
 * quotes.
 */
package app.net

internal class QuoteFormatter private constructor(

    private val type: Int

): (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {

        return when (type) {

            // 255 becomes byte -1 and prints as ff; 10 prints as 0a.
            0 -> String.format("%02x", (value as Number).toByte())

            1 -> "'${value as String}'"

            else -> "'${(value as NamedBytes).name}'"

        }

    }

    companion object {

        val HEX_BYTE_FORMAT = QuoteFormatter(0)

        val QUOTED_STRING = QuoteFormatter(1)

        val QUOTED_VALUE = QuoteFormatter(2)

    }

}
