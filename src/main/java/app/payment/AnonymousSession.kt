/*
 * Builds the anonymous session lazily on subscription. It reads the encrypted local user id from
 * preferences and decrypts it when it can. It then requests a session with that id, stores the
 * answer, and emits the session.
 */
package app.payment

import io.reactivex.rxjava3.core.Single

/**
 * The session of a user the store app cannot log in (the store app is not installed): the
 * backend's anonymous token (UserIdLambda 0) for the host app and the local user id stored in the
 * SecureLocalUserId preferences (decrypted by PaymentStepLambda 0; none when missing or
 * unreadable); UserIdLambda 1 keeps the session and stores the answer's local user id encrypted.
 * Emits the anonymous session, which ServiceSupplier keeps as the store's current one.
 */
internal fun anonymousSession(): Single<Any> = Single.defer {
    // Waits until the registry's async result is ready; because of defer, this runs at subscribe
    // time.
    val holder = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).userIdHolder.value
    val stored = holder.preferences.preferences.getString("localUserId", null)
    // Any failure while decrypting becomes null rather than an error, and the request then carries
    // null.
    val localUserId = runCatching { PaymentStepLambda(0, stored, holder.preferences).invoke() as String? }.getOrNull()
    // UserIdLambda 1 runs for its side effect before the session is emitted, and its return value
    // is dropped.
    @Suppress("UNCHECKED_CAST")
    (UserIdLambda(holder, 0).invoke(localUserId) as Single<Any>).map { info ->
        UserIdLambda(holder, 1).invoke(info)
        (info as AnonymousSessionInfo).session
    }
}
