/*
 * Parses a published-keys answer and caches each key by id in preferences before passing the list
 * on; only case 6 is supported.
 */
package app.payment

import app.installation.Helper

/**
 * `ApiMapper(repository, 6)` (PayActionLambda 11): reads the published keys answer and keeps each
 * key by its id in the repository's preferences (PublicCertificatePrefs), where the next check
 * finds it without a request; hands the keys on.
 */
class ApiMapper(private val repository: Helper, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any other case index throws IllegalStateException.
        check(caseIndex == 6) { "No published-keys step $caseIndex" }
        val keys = PublicKeyListParser.parse(p1 as ApiResponse)
        val editor = (repository.payload as PreferencesHolder2).preferences.edit()
        // When a keyId repeats, the last value wins.
        for (key in keys) {
            editor.putString(key.keyId, key.value)
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()
        return keys
    }
}
