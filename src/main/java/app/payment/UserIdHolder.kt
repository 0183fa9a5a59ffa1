package app.payment

import app.installation.CallbackSource

/**
 * The store of the anonymous user's local id (DependencyFactory 19): the anonymous-token request
 * ([source]: its target the request's context and signature, its payload the SDK's logger), the
 * current session ([sessionHolder]), and the "SecureLocalUserId" preferences ([preferences]) the
 * id is written to, encrypted with the AndroidKeyStore key [keyFactory] creates. UserIdLambda
 * stores a new anonymous session and its id through it.
 */
class UserIdHolder(
    @JvmField val source: CallbackSource,
    @JvmField val sessionHolder: SessionSource,
    @JvmField val preferences: PreferencesHolder,
    @JvmField val keyFactory: KeyFactory2,
)
