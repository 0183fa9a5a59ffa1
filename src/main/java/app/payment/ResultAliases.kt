package app.payment

/** `PurchaseResultViewState(result)`: the result screen's view model factory ([PurchaseResultArgument]). */
typealias PurchaseResultViewState = ViewModelFactory
