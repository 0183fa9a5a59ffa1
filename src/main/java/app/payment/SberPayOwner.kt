/*
 * Lets a purchase check reach the crash reporter of whatever runs the payment.
 */
package app.payment

/**
 * What runs the SberPay payment for [SberPayPurchaseCheck]: it holds the session whose crash
 * reporter takes a purchase id mismatch.
 */
interface SberPayOwner {
    val sessionHolder: CrashReporterHolder
}
