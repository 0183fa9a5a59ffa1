package app.payment

/**
 * The request factory's context slot (placeholder); nothing reads a member of it.
 */
class RequestContext
