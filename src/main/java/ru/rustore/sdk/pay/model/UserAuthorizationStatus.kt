/*
 * The user's authorization state: either authorized or unauthorized.
 */
package ru.rustore.sdk.pay.model

enum class UserAuthorizationStatus {
    AUTHORIZED,
    UNAUTHORIZED,
}
