package app.payment

import ru.rustore.sdk.pay.model.Url

/**
 * A way to pay that the pay sheet offers: a row of the method list and the selection that
 * decides which purchase button shows. Every method is also a [RedirectHandler], the type the
 * list items ([UiPaymentMethodItem]) hold next to the PSP binding row.
 */
interface PaymentMethod : RedirectHandler

/** SberPay: the payment is confirmed in the Sber app. */
object SberPayMethod : PaymentMethod

/** ERIP: the user pays a bill through the ERIP system (mobile and ERIP rows). */
object MobileMethod : PaymentMethod

/**
 * A saved card. [value] is its binding id, which the saved-card payment uses; the icons and the
 * bank name are shown in its row.
 */
data class BankMethod(
    @JvmField val value: String,
    @JvmField val bankIcon: Url,
    @JvmField val bankName: String,
    @JvmField val paymentSystemIcon: Url,
) : PaymentMethod

/** The ERIP method under the name the payment flow gives it. */
typealias NoPurchaseMethod = MobileMethod

/** SBP without a saved binding: the user picks a bank app. */
val SbpMethod: NoBinding
    get() = NoBinding.INSTANCE
