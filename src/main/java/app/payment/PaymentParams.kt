package app.payment

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Url

/**
 * A payment from the phone balance as the backend creates it: the operator's page
 * ([paymentUrl]) shown in the sheet, the purchase, its invoice and the purchase type the payment
 * gave it. ResultHandlerLambda case 0 and ResultHandler case 1 open its page.
 */
data class PaymentParams(
    @JvmField val paymentUrl: Url,
    @JvmField val purchaseId: PurchaseId,
    @JvmField val invoiceId: InvoiceId,
    @JvmField val purchaseType: PurchaseType,
)

/** The page the phone payment is made on. */
val PaymentParams.url: Url get() = paymentUrl
