package app.payment

/**
 * The receipt e-mail over the user's e-mail holder ([emails]); built by DependencyFactory's else
 * branch. Nothing reads its holder yet.
 */
class EmailRepository(@JvmField val emails: UserEmailHolder)
