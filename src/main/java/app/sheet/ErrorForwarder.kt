package app.sheet

/**
 * The pay sheet's error path over its router (DependencyFactory 8 gives it the registry's
 * FragmentRouter). Nothing reads its holder yet.
 */
class ErrorForwarder(@JvmField val router: Any)
