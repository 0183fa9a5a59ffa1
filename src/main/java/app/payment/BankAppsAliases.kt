package app.payment

/** `PurchaseIdArgumentProvider(this)` in the SBP bank-apps screen, reading `"purchaseId"`. */
typealias PurchaseFragment = BankAppsFragment
