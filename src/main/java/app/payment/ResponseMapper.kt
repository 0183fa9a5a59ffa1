/*
 * Converts payment backend data into DTOs, domain values or request targets, with idx choosing the
 * conversion. Response cases parse ApiResponse.body with org.json, read a top-level "body" value
 * and build a list or a single object. Request cases pair a GetRequest or PostRequest with the
 * base URL it belongs to. The remaining cases map statuses, bank-app DTOs and errors. An instance
 * holds no state but idx, so it can be reused. A parse error in any list element aborts the whole
 * call, so no partial list is ever returned.
 */
package app.payment

import org.json.JSONObject
import ru.rustore.sdk.pay.model.ApplicationPurchaseStatus
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus
import ru.rustore.sdk.pay.model.Url

/**
 * idx is fixed at construction. Values outside 0 through 12 fall to the error case. Every branch
 * casts p0 unchecked, so a wrong input type throws ClassCastException.
 */
class ResponseMapper(private val idx: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (idx) {
            0 -> {
                // JSONObject throws JSONException when the body is not a JSON object. The "body"
                // array is required, and an empty array gives an empty list.
                val response = p0 as ApiResponse
                buildList {
                    // getString, getInt and getJSONObject throw JSONException when a key is
                    // missing, so those fields are required. The checks that use both has and
                    // isNull make a field null when it is absent or JSON null.
                    val mainArray = JSONObject(response.body).getJSONArray("body")
                    for (i in 0 until mainArray.length()) {
                        val product = mainArray.getJSONObject(i)
                        val productId = product.getString("productId")
                        val type = product.getString("type")
                        val amountLabel = product.getString("amountLabel")
                        val price: Int? = if (product.has("price")) product.getInt("price") else null
                        val currency = product.getString("currency")
                        val imageUrl = product.getString("imageUrl")
                        val promoImageUrl = if (product.has("promoImageUrl")
                                        && !product.isNull("promoImageUrl"))
                                    product.getString("promoImageUrl") else null
                        val title = product.getString("title")
                        val description = if (product.has("description") && !product.isNull("description"))
                                    product.getString("description") else null
                        // subscriptionInfo is optional, but once it is present its periods array
                        // is required. Each period may leave out currency and price.
                        val subInfoObj = if (product.has("subscriptionInfo") && !product.isNull("subscriptionInfo"))
                                    product.getJSONObject("subscriptionInfo") else null
                        var subscriptionInfo: SubscriptionInfoDto? = null
                        if (subInfoObj != null) {
                            val periodsArray = subInfoObj.getJSONArray("periods")
                            val periods = arrayListOf<SubscriptionPeriodDto>()
                            var j = 0
                            // Periods keep the server's array order. An empty periods array still
                            // yields a SubscriptionInfoDto with no periods rather than null.
                            while (j < periodsArray.length()) {
                                val periodObj = periodsArray.getJSONObject(j)
                                val periodRaw = periodObj.getString("period")
                                val duration = periodObj.getString("duration")
                                val periodCurrency = if (periodObj.has("currency") && !periodObj.isNull("currency"))
                                            periodObj.getString("currency") else null
                                val periodPrice: Int? = if (periodObj.has("price"))
                                            periodObj.getInt("price") else null
                                periods.add(SubscriptionPeriodDto(periodRaw, duration,
                                            periodCurrency, periodPrice))
                                j++
                            }
                            subscriptionInfo = SubscriptionInfoDto(periods)
                        }
                        val promoObj = if (product.has("promotion") && !product.isNull("promotion"))
                                    product.getJSONObject("promotion") else null
                        var promotion: PromotionInfoDto? = null
                        // Inside a promotion only endDate is optional. code, name, type,
                        // basePrice, discountValue, discountValueLabel and startDate must all be
                        // present, and the two amounts must be ints.
                        if (promoObj != null) {
                            val code = promoObj.getString("code")
                            val name = promoObj.getString("name")
                            val promoType = promoObj.getString("type")
                            val basePrice = promoObj.getInt("basePrice")
                            val discountValue = promoObj.getInt("discountValue")
                            val discountValueLabel = promoObj.getString("discountValueLabel")
                            val startDate = promoObj.getString("startDate")
                            val endDate = if (promoObj.has("endDate") && !promoObj.isNull("endDate"))
                                        promoObj.getString("endDate") else null
                            // The call passes discountValueLabel and startDate before basePrice
                            // and discountValue, unlike the read order, so any reordering must
                            // keep the positions matched.
                            promotion = PromotionInfoDto(
                                            code,
                                            name,
                                            promoType,
                                            discountValueLabel,
                                            startDate,
                                            basePrice,
                                            discountValue,
                                            endDate
                                        )
                        }
                        // Each product is appended in server order. One malformed product throws
                        // and discards the products parsed before it.
                        add(
                            ProductDto(
                                productId,
                                type,
                                amountLabel,
                                price,
                                currency,
                                imageUrl,
                                promoImageUrl,
                                title,
                                description,
                                subscriptionInfo,
                                promotion
                            )
                        )
                    }
                }
            }
            // Cases 1, 5 and 6 pair the unchanged base URL with the GetRequest.
            1 -> Pair(BackendSetting.baseUrl, p0 as GetRequest)
            2 -> {
                val response = p0 as ApiResponse
                buildList {
                    val body1 = JSONObject(response.body).getJSONArray("body")
                    for (index in 0 until body1.length()) {
                        val element = body1.getJSONObject(index)
                        // meta and subscription are required objects. subscription also supplies
                        // expirationDate and period, and meta supplies the sandbox flag.
                        val meta = element.getJSONObject("meta")
                        val subscription = element.getJSONObject("subscription")
                        // Falls back to the token nested in the subscription object.
                        val subscriptionToken = if (element.has("subscriptionToken")
                                        && !element.isNull("subscriptionToken"))
                                    // When the top-level token is absent or null, the nested
                                    // subscriptionToken becomes required, and a missing one
                                    // throws.
                                    element.getString("subscriptionToken")
                                else subscription.getString("subscriptionToken")
                        val elementId = element.getString("purchaseId")
                        val productId = element.getString("productId")
                        val invoiceId = element.getString("invoiceId")
                        // Apart from subscriptionToken, orderId and developerPayload are the only
                        // optional purchase fields. Every other field throws JSONException if it
                        // is missing.
                        val orderId = if (element.has("orderId") && !element.isNull("orderId"))
                                    element.getString("orderId") else null
                        val purchaseType = element.getString("purchaseType")
                        val purchaseStatus = element.getString("purchaseStatus")
                        val description = element.getString("description")
                        val purchaseTime = element.getString("purchaseTime")
                        val amount = element.getInt("amount")
                        val amountLabel = element.getString("amountLabel")
                        val currency = element.getString("currency")
                        val developerPayload = if (element.has("developerPayload") && !element.isNull("developerPayload"))
                                    element.getString("developerPayload") else null
                        val expirationDate = subscription.getString("expirationDate")
                        val period = subscription.getString("period")
                        val sandbox = meta.getBoolean("sandbox")
                        // subscriptionToken is passed late, after period and just before sandbox,
                        // not at the point where it was read.
                        add(
                            BillingSubscriptionDto(
                                elementId,
                                productId,
                                invoiceId,
                                orderId,
                                purchaseType,
                                purchaseStatus,
                                description,
                                purchaseTime,
                                amount,
                                amountLabel,
                                currency,
                                developerPayload,
                                expirationDate,
                                period,
                                subscriptionToken,
                                sandbox
                            )
                        )
                    }
                }
            }
            // The gateway path is added by plain concatenation, so baseUrl needs a trailing slash.
            // For example, a base ending in "/api/" gives "/api/product-catalog-gateway/".
            3 -> Pair(BackendSetting.baseUrl + "product-catalog-gateway/", p0 as PostRequest)
            4 -> {
                val response = p0 as ApiResponse
                // Here body is a single object, not an array. The three status fields are kept as
                // raw strings.
                val bodyObj = JSONObject(response.body).getJSONObject("body")
                PurchaseStatusDto(
                        bodyObj.getString("purchaseId"),
                        bodyObj.getString("productType"),
                        bodyObj.getString("purchaseStatus")
                    )
            }
            5 -> Pair(BackendSetting.baseUrl, p0 as GetRequest)
            6 -> Pair(BackendSetting.baseUrl, p0 as GetRequest)
            7 -> {
                val response = p0 as ApiResponse
                buildList {
                    // Every bank entry needs all four string fields, and the server's array order
                    // is kept.
                    val bankArray = JSONObject(response.body).getJSONArray("body")
                    for (index in 0 until bankArray.length()) {
                        val bank = bankArray.getJSONObject(index)
                        val name = bank.getString("name")
                        val logoUrl = bank.getString("logoUrl")
                        val packageName = bank.getString("packageName")
                        val schema = bank.getString("schema")
                        add(BankAppDto(name, logoUrl, packageName, schema))
                    }
                }
            }
            8 -> {
                val response = p0 as ApiResponse
                buildList {
                    // Coupons sit under body.elements rather than directly under body.
                    val elements = JSONObject(response.body).getJSONObject("body").getJSONArray("elements")
                    for (index in 0 until elements.length()) {
                        val coupon = elements.getJSONObject(index)
                        val deepLink = coupon.getString("deepLink")
                        val name = coupon.getString("name")
                        val deepLinkCouponType = coupon.getString("deepLinkCouponType")
                        val firstPurchaseOnly = coupon.getBoolean("isFirstPurchaseOnly")
                        val userShortDescription = coupon.getString("userShortDescription")
                        val userFullDescription = coupon.getString("userFullDescription")
                        val publisherDescription: String? = if (coupon.has("publisherDescription")
                                    && !coupon.isNull("publisherDescription"))
                                coupon.getString("publisherDescription") else null
                        // The deep-link date interval is required with both of its dates. The
                        // coupon date interval below is optional, but when it is present it needs
                        // both dates too.
                        val deepLinkIntervalJson = coupon.getJSONObject("deepLinkDateInterval")
                        val deepLinkStart = deepLinkIntervalJson.getString("startDate")
                        val deepLinkEnd = deepLinkIntervalJson.getString("endDate")
                        val deepLinkInterval = DateInterval(deepLinkStart, deepLinkEnd)
                        val intervalCouponType = coupon.getString("intervalCouponType")
                        val couponIntervalJson = if (coupon.has("couponDateInterval")
                            && !coupon.isNull("couponDateInterval")) coupon.getJSONObject("couponDateInterval") else null
                        val couponInterval: DateInterval?
                        if (couponIntervalJson != null) {
                            val couponStart = couponIntervalJson.getString("startDate")
                            val couponEnd = couponIntervalJson.getString("endDate")
                            couponInterval = DateInterval(couponStart, couponEnd)
                        } else {
                            couponInterval = null
                        }
                        // isNull is true for a missing key as well as for JSON null, so
                        // couponDuration is null in both cases. Otherwise optLong returns the
                        // number, or 0 when the value cannot be read as a long. For example,
                        // "couponDuration": "n/a" gives 0 rather than an error.
                        val couponDuration: Long? =
                            if (coupon.isNull("couponDuration")) null else coupon.optLong("couponDuration")
                        // couponNominal and couponMaxQuantity use getLong, so unlike the duration
                        // they must be present and numeric.
                        val couponNominal = coupon.getLong("couponNominal")
                        val couponMaxQuantity = coupon.getLong("couponMaxQuantity")
                        var minProductPrice: Long? = null
                        // minProductPrice follows the same isNull and optLong rules as
                        // couponDuration.
                        if (!coupon.isNull("minProductPrice")) {
                            minProductPrice = coupon.optLong("minProductPrice")
                        }
                        val couponUserStatus = coupon.getString("couponUserStatus")
                        val couponId = if (coupon.has("couponId") && !coupon.isNull("couponId"))
                                    coupon.getString("couponId") else null
                        add(
                            UserCouponInfoDto(
                                deepLink,
                                name,
                                deepLinkCouponType,
                                firstPurchaseOnly,
                                userShortDescription,
                                userFullDescription,
                                publisherDescription,
                                deepLinkInterval,
                                intervalCouponType,
                                couponInterval,
                                couponDuration,
                                couponNominal,
                                couponMaxQuantity,
                                minProductPrice,
                                couponUserStatus,
                                couponId
                            )
                        )
                    }
                }
            }
            9 -> {
                // Only four statuses count as success: application CONFIRMED, product CONFIRMED or
                // PAID, and subscription ACTIVE. For example, ProductPurchaseStatus.PAID gives
                // PurchaseSucceeded. Any other value, including other statuses of those same
                // types, gives PurchaseNotSucceeded.
                val status = p0 as PurchaseStatus
                if (status != ApplicationPurchaseStatus.CONFIRMED
                        && status != ProductPurchaseStatus.CONFIRMED
                        && status != ProductPurchaseStatus.PAID
                        && status != SubscriptionPurchaseStatus.ACTIVE) {
                    PurchaseNotSucceeded
                } else {
                    PurchaseSucceeded
                }
            }
            10 -> {
                // Converts BankAppDto items to BankApp one for one, in list order, wrapping each
                // string in its value type. An element that is not a BankAppDto throws
                // ClassCastException.
                val bankApps = p0 as List<*>
                bankApps.map { item ->
                    val dto = item as BankAppDto
                    val appName = AppName(dto.name)
                    val logoUrl = Url(dto.logoUrl)
                    val packageName = PackageName(dto.packageName)
                    val schema = BankSchema(dto.schema)
                    BankApp(appName, logoUrl, packageName, schema)
                }
            }
            11 -> {
                val response = p0 as ApiResponse
                buildList {
                    // Parses coupons as case 8 does, but for UserCouponInfo. couponDateInterval,
                    // couponUserStatus and couponId are never read, so responses may leave them
                    // out.
                    val elements = JSONObject(response.body).getJSONObject("body").getJSONArray("elements")
                    for (index in 0 until elements.length()) {
                        val coupon = elements.getJSONObject(index)
                        val deepLink = coupon.getString("deepLink")
                        val name = coupon.getString("name")
                        val deepLinkCouponType = coupon.getString("deepLinkCouponType")
                        val firstPurchaseOnly = coupon.getBoolean("isFirstPurchaseOnly")
                        val userShortDescription = coupon.getString("userShortDescription")
                        val userFullDescription = coupon.getString("userFullDescription")
                        val publisherDescription = if (coupon.has("publisherDescription")
                                        && !coupon.isNull("publisherDescription"))
                                    coupon.getString("publisherDescription") else null
                        val deepLinkIntervalJson = coupon.getJSONObject("deepLinkDateInterval")
                        val deepLinkStart = deepLinkIntervalJson.getString("startDate")
                        val deepLinkEnd = deepLinkIntervalJson.getString("endDate")
                        val deepLinkInterval = DateInterval(deepLinkStart, deepLinkEnd)
                        val intervalCouponType = coupon.getString("intervalCouponType")
                        // couponDuration and minProductPrice again become null when missing or
                        // JSON null, and 0 when present but not readable as a long.
                        val couponDuration: Long? =
                            if (coupon.isNull("couponDuration")) null else coupon.optLong("couponDuration")
                        val couponNominal = coupon.getLong("couponNominal")
                        val couponMaxQuantity = coupon.getLong("couponMaxQuantity")
                        var minProductPrice: Long? = null
                        if (!coupon.isNull("minProductPrice")) {
                            minProductPrice = coupon.optLong("minProductPrice")
                        }
                        add(
                            UserCouponInfo(
                                deepLink,
                                name,
                                deepLinkCouponType,
                                firstPurchaseOnly,
                                userShortDescription,
                                userFullDescription,
                                publisherDescription,
                                deepLinkInterval,
                                intervalCouponType,
                                couponDuration,
                                couponNominal,
                                couponMaxQuantity,
                                minProductPrice
                            )
                        )
                    }
                }
            }
            12 -> {
                // Reads the boolean at body.value. getBoolean also accepts the strings "true" and
                // "false" in any case and throws for anything else.
                val response = p0 as ApiResponse
                BooleanValueDto(
                        JSONObject(response.body).getJSONObject("body").getBoolean("value")
                    )
            }
            else -> {
                // The Throwable is only cast and then replaced by Unit, so the error itself is
                // dropped. A non-Throwable input throws ClassCastException.
                p0 as Throwable
                Unit
            }
        }
    }
}
