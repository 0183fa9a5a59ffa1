package app.payment

/**
 * The sender of [PaymentAnalytics]' events, as the pay sheet's cancel event
 * (ResultDispatchLambda case 6, "paySheetCancel") reads it.
 */
val PaymentAnalytics.sender: AdLoader
    get() = tracker

/** Sends event [name] with [params] through the analytics loader. */
fun AdLoader.send(name: String, params: Map<String, String>) = requestAd(name, params)
