/*
 * A fun interface, so a lambda over the text can implement it.
 */
package app.payment

/** Reads a backend answer's text (ResponseParserLambda's other indexes). */
fun interface StringResponseParser {
    fun parse(body: String): Any
}
