package app.payment

/**
 * Information about purchase
 *
 * @param purchaseId purchase id
 * @param productId product id
 * @param invoiceId invoice id
 * @param orderId order id
 * @param quantity quantity
 * @param purchaseTime purchase time
 * @param developerPayload developer payload
 */
data class PurchaseDto(

    val purchaseId: String,

    val productId: String,

    val invoiceId: String,

    val orderId: String?,

    val purchaseType: String,

    val productType: String,

    val description: String,

    val amountLabel: String,

    val amount: Int,

    val currency: String,

    val quantity: Int,

    val purchaseStatus: String,

    val purchaseTime: String,

    val developerPayload: String?,

    val acknowledgementState: String?,

    val metaInfoDto: MetaInfoDto,

    val subscriptionInfo: SubscriptionPurchaseInfo?,

    val discount: DiscountDto?

)
