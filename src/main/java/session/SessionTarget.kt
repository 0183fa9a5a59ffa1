package session

/**
 * The anonymous-token request context under the name the local-user-id step reads it by.
 */
typealias SessionTarget = app.token.TokenRequestContext
