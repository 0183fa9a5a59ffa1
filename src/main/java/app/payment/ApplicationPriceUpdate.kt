package app.payment

import ru.rustore.sdk.pay.model.Price

// PaymentEventHandler's application branch: a discount answer rewrites the stored application
// purchase's price, as the product branch does for a product.

/** The pay sheet's purchase state holder ([ConfigHolder]), as the application branch names it. */
val ServiceRegistry.gatewayHolder: Lazy<ConfigHolder>
    get() = configHolder

/** The application purchase with [applicationInfo] in place of its own; ids, status and type kept. */
fun ApplicationPurchase.copy(applicationInfo: AppInfo): ApplicationPurchase =
    ApplicationPurchase(purchaseId, invoiceId, status, purchaseType, applicationInfo)

/** The application's details with [originalPrice] as their original price. */
fun AppInfo.copy(originalPrice: Price): AppInfo =
    AppInfo(
        ApplicationDetails(details.icon, details.description, details.amountLabel, originalPrice, details.totalPrice),
    )
