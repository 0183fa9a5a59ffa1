package app.payment

/**
 * The pay sheet's router: screens move back and forward through the [host] that shows them
 * (ClickHandler pops the back stack of the host's fragment manager).
 */
class FragmentRouter(@JvmField val host: FragmentHost)
