package app.payment

/**
 * The API response side over the payment token's provider ([tokenProvider]); built by
 * DependencyFactory 15 and resolved (not kept) by DependencyFactory 7.
 */
class ApiResponseHolder(@JvmField val tokenProvider: TokenProvider)
