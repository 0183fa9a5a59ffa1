/*
 * Casts the received value to Throwable, passes it to resolveLabel and returns Unit; both variant
 * branches act alike.
 */
package app.payment

internal class ThrowableForwarder(
    private val resolveLabel: (Throwable) -> Any?,
    private val variant: Int
) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        when (this.variant) {
            0 -> {
                resolveLabel.invoke(t as Throwable)
                return Unit
            }

            else -> {
                resolveLabel.invoke(t as Throwable)
                return Unit
            }
        }
    }
}
