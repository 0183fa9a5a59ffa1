package app.payment

import androidx.fragment.app.Fragment

/**
 * Names the fragment whose view model store an action's view model lives in: ViewModelOwnerProducer
 * case 5 hands that store to the view model lookup.
 */
class ActionCallback(@JvmField val fragment: Fragment)
