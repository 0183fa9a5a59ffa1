package app.payment

/** The row of the full method list that pays with a new card; one such row at most. */
object NewMethodItem : SelectableMethod
