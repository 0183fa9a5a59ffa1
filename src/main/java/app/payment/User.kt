/*
 * The user shown on the payment result sheet; the avatar URL may be absent.
 */
package app.payment

import ru.rustore.sdk.pay.model.Url

data class User(
    val name: String,
    val avatarUrl: Url?,
)
