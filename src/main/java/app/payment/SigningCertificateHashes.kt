/*
 * Builds the host app's signature text from the package manager, using signing info from Android P
 * on and the older signatures field before it.
 */
package app.payment

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest

/**
 * The host app's signature: the SHA-256 of each of its signing certificates in lowercase hex, two
 * digits a byte, joined with commas.
 */
class SigningCertificateHashes(
    @Suppress("UNUSED_PARAMETER") marker: ProductParser,
    private val context: Context
) : SignatureProvider {

    override fun signature(): String {
        val packageManager = context.packageManager
        val packageName = context.packageName
        val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo
            when {
                info == null -> null
                // With several signers every current signer is hashed; with one signer its
                // certificate history is hashed, so certificates rotated away from appear too.
                info.hasMultipleSigners() -> info.apkContentsSigners
                else -> info.signingCertificateHistory
            }
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        }
        // No signatures give an empty string. Each byte prints as two hex digits, so -1 becomes ff
        // and 10 becomes 0a, and every hash is 64 characters.
        return signatures.orEmpty().joinToString(",") { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString("") { String.format("%02x", it) }
        }
    }
}
