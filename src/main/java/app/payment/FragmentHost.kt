package app.payment

/**
 * The pay sheet's host as navigation reads it: the same object the registry holds as its
 * [SheetHost], so screens open in the sheet that registered itself there.
 */
class FragmentHost : SheetHost()
