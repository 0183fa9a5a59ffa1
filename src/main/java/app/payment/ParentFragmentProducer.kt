package app.payment

import androidx.fragment.app.Fragment

/**
 * Names the fragment whose view model store a screen shares (its parent): ViewModelOwnerProducer
 * case 0 hands that store to the view model lookup.
 */
class ParentFragmentProducer(@JvmField val fragment: Fragment)
