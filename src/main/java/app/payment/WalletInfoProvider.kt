/*
 * The user is looked up again on every call; nothing is kept here.
 */
package app.payment

/**
 * The user the pay sheet shows: the web login's user (CurrentUserSource), none for the store app's or
 * an anonymous session.
 */
class WalletInfoProvider {
    /**
     * A registry result of any other type throws ClassCastException.
     */
    fun get(): User? = (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).currentUserSource.value.currentDetails
}
