/*
 * Casts the received value to Throwable, passes it to the component's onError and returns Unit;
 * both sensorNodeType branches act alike.
 */
package app.payment

internal class ErrorForwarder(
    private val text: PaymentComponent,
    private val sensorNodeType: Int
) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        when (this.sensorNodeType) {
            0 -> {
                text.onError(t as Throwable)
                return Unit
            }

            else -> {
                text.onError(t as Throwable)
                return Unit
            }
        }
    }
}
