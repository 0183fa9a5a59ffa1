/*
 * Carries a finished application purchase to the result screen, with read-through views onto the
 * purchase's application details. ApplicationResultAction is a memberless singleton.
 */
package app.payment

/**
 * A paid application purchase as the result screen shows it: the [purchase] and whether the
 * purchase ran in the sandbox. An application purchase needs no user login, so the status check
 * that follows always runs ([isAuthorized]) while its progress is shown.
 */
class ApplicationPurchaseSuccess(
    @JvmField val purchase: ApplicationPurchase,
    @JvmField val sandbox: Boolean,
) : PaymentResult() {
    /** The purchase whose application the header shows. */
    val purchaseInfo: ApplicationPurchase get() = purchase

    /**
     * A constant that is not computed from any session, so it is true for every instance.
     */
    val isAuthorized: Boolean get() = true
}

/** What follows an application purchase's result: the sheet just closes, nothing more. */
object ApplicationResultAction

/** The bought application's details (icon, description as its title). */
val ApplicationPurchase.application: ApplicationDetails
    get() = applicationInfo.details

/** An application's title on the result screen is its description. */
val ApplicationDetails.title: ru.rustore.sdk.pay.model.Description
    get() = description
