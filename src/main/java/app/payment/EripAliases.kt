package app.payment

/** [ViewCallback] case 24 renders the ERIP screen's purchase header. */
typealias PurchaseSheetFragment = PurchaseWithEripFragment
