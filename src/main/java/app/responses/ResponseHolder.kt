package app.responses

/**
 * The receiver of ResponseParserLambda: its indexes other than 0 and 1 (the purchase-id answers
 * of a cancellation or rejection, which read the answer themselves) hand the answer text to
 * [stringParser], a StringResponseParser.
 */
class ResponseHolder(@JvmField val stringParser: Any?)
