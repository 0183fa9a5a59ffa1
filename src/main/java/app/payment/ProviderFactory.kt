/*
 * Supplies a value chosen by index when invoked. Indexes 0, 4 and 8 give Unit, 1 gives
 * DefaultValue, 2 gives an X.509 CertificateFactory, 3 and 6 give GET requests, and 5 gives null.
 * Indexes 7, 9 and 10 await the ServiceRegistry and return one of its holders, and any other index
 * returns its factoryHolder.
 */
package app.payment

import app.payment2.FactoryHolder
import app.payment2.PaymentRedirectHandler
import app.payment2.ProviderHolder
import app.payment2.StoreHolder
import java.security.cert.CertificateFactory

class ProviderFactory(
    val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // The same empty map is passed to both GetRequest cases.
        val holderBase = emptyMap<String, String>()
        return when (index) {
            0 -> Unit
            1 -> DefaultValue
            2 -> CertificateFactory.getInstance("X.509")
            3 -> GetRequest("v1/monetization/api/sber-subscriptions", holderBase)

            4 -> Unit
            5 -> null
            6 -> GetRequest("api/v1/keys/public", holderBase)
            // A ClassCastException follows if the awaited result or the holder value has another
            // type.
            7 -> (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).providerHolder.value as ProviderHolder
            8 -> Unit
            9 -> (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).storeHolder.value as StoreHolder
            10 -> (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).paymentRedirectHandler.value as PaymentRedirectHandler
            else -> (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).factoryHolder.value as FactoryHolder
        }
    }

    /**
     * One shared instance per index, so callers reuse the same object instead of building new
     * ones.
     */
    companion object {
        val PROVIDER_0 = ProviderFactory(0)
        val PROVIDER_1 = ProviderFactory(1)
        val PROVIDER_2 = ProviderFactory(2)
        val PROVIDER_3 = ProviderFactory(3)
        val PROVIDER_4 = ProviderFactory(4)
        val PROVIDER_5 = ProviderFactory(5)
        val PROVIDER_6 = ProviderFactory(6)
        val PROVIDER_7 = ProviderFactory(7)
        val PROVIDER_8 = ProviderFactory(8)
        val PROVIDER_9 = ProviderFactory(9)
        val PROVIDER_10 = ProviderFactory(10)
        val PROVIDER_11 = ProviderFactory(11)

        /** PaymentStore's first state: Unit, which the first update is chained after. */
        @JvmField val INITIAL_STATE = PROVIDER_0

        /** The receipt screen's delayed tick (ReceiptViewModel): Unit, three seconds after creation. */
        @JvmField val RECEIPT_STATE = PROVIDER_4
    }
}
