/*
 * Maps request failures so that connection problems reach callers as one recognisable SDK error.
 */
package app.payment

import java.io.IOException
import javax.net.ssl.SSLException
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * NetworkModule's mapping of a request that failed: when the backend could not be reached (an
 * IOException other than a TLS failure) the caller gets the SDK's network error with code
 * NO_CONNECTION, which NoConnectionErrorMapper and the screens recognise; any other error goes on
 * unchanged. It is built with the NetworkModule it maps for, which it does not need.
 */
internal class FallbackHandler(@Suppress("UNUSED_PARAMETER") module: Any) : (Throwable) -> Throwable {
    override fun invoke(error: Throwable): Throwable =
        if (error is IOException && error !is SSLException) {
            RuStorePaymentException.RuStorePaymentNetworkException("NO_CONNECTION")
        } else {
            error
        }
}
