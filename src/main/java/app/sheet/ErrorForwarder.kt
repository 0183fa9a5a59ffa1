package app.sheet

import app.payment.FragmentRouter

/**
 * The pay sheet's error path over its [router] (DependencyFactory 8). Nothing reads its holder yet.
 */
class ErrorForwarder(@JvmField val router: FragmentRouter)
