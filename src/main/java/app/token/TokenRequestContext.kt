package app.token

import android.content.Context
import app.payment.SignatureProvider

/**
 * What the anonymous-token request is built from: the host app's context (its package name) and
 * the provider of its signature.
 */
class TokenRequestContext(
    val context: Context,
    val signatureProvider: SignatureProvider
)
