package app.net

internal class CompletionHandler(

    private val handler: RequestHandler,

    private val type: Int

) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {

        when (type) {

            // Casts only assert the type: 0 expects a Throwable, others Unit; a mismatch throws
            // first.
            0 -> value as Throwable

            else -> value as Unit

        }

        // Only reads the handler's executor; nothing is done with the value.
        handler.executor

        return Unit
    }

}
