package app.payment

import app.installation.CallbackSource

/**
 * The store of the anonymous user's session and local id (DependencyFactory 19), read by
 * UserIdLambda: [source] holds the anonymous-token request context (its target: the host app and
 * its signature); [network] sends the token request and [parsers] read the answer
 * (ResultDispatchLambda 14); the session obtained is kept in [sessionHolder], the SDK's current
 * session, and the local user id, encrypted with the AndroidKeyStore key, in [preferences]
 * (SecureLocalUserId).
 */
internal class UserIdHolder(
    @JvmField val source: CallbackSource,
    @JvmField val network: NetworkModule,
    @JvmField val parsers: parsing.ParserHolder,
    @JvmField val sessionHolder: SessionSource,
    @JvmField val preferences: PreferencesHolder,
)
