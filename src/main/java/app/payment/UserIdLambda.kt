package app.payment

import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import app.installation.CallbackSource
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.model.RuStorePaymentException
import session.SessionTarget

/**
 * Variant 0 expects a user id String; any other variant expects AnonymousSessionInfo, and a wrong
 * input type fails the cast.
 */
internal class UserIdLambda(
    private val owner: UserIdHolder,
    private val variant: Int
) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        when (this.variant) {
            0 -> {
                val userId = t as String?
                val source = owner.source
                val target = source.target as SessionTarget
                val request = Single.fromCallable { PaymentStepLambda(target, userId, false, 8).invoke()!! }
                val scheduler = PurchaseSchedulers.io()
                // The request is subscribed on the io scheduler.
                val scheduled = request.subscribeOn(scheduler)
                return scheduled.flatMap { SessionMapLambda(owner, 4).invoke(it) as Single<Any> }
                    .onErrorResumeNext { Single.error(SourceMapLambda(source, 14).invoke(it) as Throwable) }
            }

            else -> {
                val sessionInfo = t as AnonymousSessionInfo
                // The session is stored before encryption, so it stays set even when encryption
                // fails below.
                owner.sessionHolder.save(sessionInfo.session)
                val localUserId = sessionInfo.localUserId
                val encrypted = runCatching {
                    getSecretKey().encryptToBase64Data(localUserId)
                }
                // Any encryption failure becomes a common payment exception without its cause, and
                // nothing is written to preferences.
                if (encrypted.exceptionOrNull() != null) {
                    throw RuStorePaymentException.RuStorePaymentCommonException("Error occurred during encryption.")
                }
                val editor = owner.preferences.preferences.edit()
                editor.putString("localUserId", encrypted.getOrThrow())
                // commit writes synchronously, so the id is persisted before this returns.
                editor.commit()
                return Unit
            }
        }
    }
}

/**
 * Encrypts [data] with AES/GCM and returns Base64 of: IV length byte, IV, ciphertext.
 */
@Throws(java.lang.Exception::class)
internal fun SecretKey.encryptToBase64Data(data: String): String {
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, this)

    // Read after init: each call gets a fresh IV, which must travel with the data for decryption.
    val iv = cipher.iv
    val encryptedData = cipher.doFinal(data.toByteArray(Charsets.UTF_8))

    // With a 12-byte IV the decoded bytes are 12, then the 12 IV bytes, then the ciphertext.
    return Base64.encodeToString(
        (byteArrayOf(iv.size.toByte()) + iv) + encryptedData,
        Base64.NO_WRAP
    )
}

/**
 * Returns the key stored under "SecretKeyMarker", creating it when it is missing.
 */
internal fun getSecretKey(): SecretKey = synchronized(KeystoreKeyFactory.lock) {
    // The lock keeps two threads from both finding the alias missing and creating two keys.
    val keyStore = KeyStore.getInstance("AndroidKeyStore")
    keyStore.load(null)
    if (keyStore.containsAlias("SecretKeyMarker")) {
        val entryStore = KeyStore.getInstance("AndroidKeyStore")
        entryStore.load(null)
        val entry = entryStore.getEntry("SecretKeyMarker", null)
        (entry as KeyStore.SecretKeyEntry).secretKey
    } else {
        KeystoreKeyFactory.createKeystoreKey()
    }
}

/**
 * `SessionMapLambda(owner, 4)`: sends the anonymous token request (the base URL and request that
 * PaymentStepLambda 8 built) and reads the session and local user id from the answer.
 */
internal class SessionMapLambda(private val owner: UserIdHolder, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        check(caseIndex == 4) { "No anonymous session step $caseIndex" }
        val request = p1 as Pair<*, *>
        return (owner.network.createRequestFlow(request.first as String, request.second as Request) as Single<*>)
            .map { ResultDispatchLambda(owner.parsers, 14).invoke(it)!! }
    }
}

/**
 * `SourceMapLambda(source, 14)`: a failed anonymous token request fails the session step with the
 * request's own error.
 */
internal class SourceMapLambda(private val source: CallbackSource, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = p1 as Throwable
}
