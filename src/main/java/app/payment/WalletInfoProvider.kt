package app.payment

/**
 * Holds the store user the pay sheet shows (name and avatar), once the session has made it known;
 * null while the user is not known.
 */
class WalletInfoProvider {
    @Volatile
    private var user: User? = null

    fun get(): User? = user

    fun set(user: User?) {
        this.user = user
    }
}
