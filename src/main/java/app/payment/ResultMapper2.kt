/*
 * Maps one value to another through a single function object whose mode, fixed when it is built,
 * picks the conversion in invoke: enum names, session and purchase-id extraction, failure mapping,
 * hex formatting and parsing of JSON response bodies. Input arrives as Any? and is cast to the
 * type the mode expects, so a wrong input type fails with ClassCastException rather than giving a
 * null result. The companion exposes shared instances, so callers reuse one object per mode.
 * Results come back as Any?, so callers must cast them to what their mode returns.
 */
package app.payment

import kotlin.jvm.internal.DefaultConstructorMarker as Marker
import app.errors.TimeoutFailure
import app.checks.Assertions
import diagnostics.DebugLog
import ru.rustore.sdk.pay.model.CouponProductScope
import ru.rustore.sdk.pay.model.CouponUserStatus
import ru.rustore.sdk.pay.model.PromotionStatus
import ru.rustore.sdk.pay.model.PurchaseId
import org.json.JSONObject
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Lambda

/**
 * Arity is handed to Lambda as is; mode is read on every invoke call and never changes after
 * construction.
 */
class ResultMapper2(arity: Int, private val mode: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Builds the instance with arity 1 and mode 29; no branch matches 29, so it runs the else
     * branch that reads acknowledgementState.
     */
    constructor(marker: Marker?) : this(1, 29)

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // Modes 0 and 18 both return the enum constant's name.
                val productInfo = value as CouponProductScope
                return productInfo.name
            }
            1 -> {
                // A null input still yields a Cancelled, with every field null.
                val info = value as PurchaseInfo?
                return Cancelled(info?.purchaseId, info?.purchaseType, info?.productType)
            }
            2 -> {
                val state = value as AnonymousSessionInfo
                return state.session
            }
            3 -> {
                val state = value as PromotionStatus
                return state.name
            }
            4 -> {
                val result = value as InitialState
                // data is never assigned, so both non-success paths return null.
                var data: PaymentTokenHolder? = null
                // Only SessionLoaded yields a session. Every other state ends with null after
                // logging or Assertions.fail().
                if (result is SessionLoaded) {
                    return result.session
                } else if (result is SessionLoadFailed) {
                    DebugLog.d("Unexpected initial state")
                } else {
                    Assertions.fail()
                }
                return data
            }
            5 -> {
                return value as AuthorizedSession
            }
            6 -> {
                // Unwraps the package name's inner value rather than returning the wrapper.
                return (value as BankApp).packageName.value
            }
            7 -> {
                val method = value as PaymentMethod
                return PaymentUtils.convert(method)
            }
            9 -> {
                return Unit
            }
            10 -> {
                return SessionLoaded(value as PaymentTokenHolder)
            }
            11 -> {
                // Modes 11 and 13 behave alike: the purchaseId from the DTO is wrapped in a new
                // PurchaseId.
                val idResponse = value as PurchaseIdDto
                return PurchaseId(idResponse.purchaseId)
            }
            12 -> {
                return true
            }
            13 -> {
                val idResponse = value as PurchaseIdDto
                return PurchaseId(idResponse.purchaseId)
            }
            14 -> {
                val type = value as Kind
                return type.name
            }
            15 -> {
                val result = value as PaymentTokenHolder
                return result.token()
            }
            16 -> {
                return false
            }
            17 -> {
                val byte = value as Number
                // toByte keeps the low 8 bits, and %02x prints a negative byte as unsigned, so 255
                // gives "ff", 10 gives "0a" and 256 gives "00".
                return String.format("%02x", byte.toByte())
            }
            18 -> {
                val productInfo = value as CouponProductScope
                return productInfo.name
            }
            19 -> {
                return value as DataItem
            }
            20 -> {
                val state = value as CouponUserStatus
                return state.name
            }
            21 -> {
                // The cast only checks the type and throws if value is not a Throwable; the error
                // itself is dropped and Unit is returned.
                value as Throwable
                return Unit
            }
            22 -> {
                value as Unit
                return Unit
            }
            23 -> {
                // Same check as mode 21, but the caller gets null instead of Unit.
                value as Throwable
                return null
            }
            24 -> {
                val throwable = value as Throwable
                // A TimeoutException is swapped for a new TimeoutFailure; any other throwable is
                // returned as the same instance.
                return if (throwable is TimeoutException) TimeoutFailure() else throwable
            }
            25 -> {
                value as ApiResponse
                return Unit
            }
            26 -> {
                value as Unit
                return Unit
            }
            27 -> {
                val response = value as ApiResponse
                // The response body must parse as a JSON object that holds an object under "body";
                // otherwise org.json throws JSONException.
                val json = JSONObject(response.body).getJSONObject("body")
                return JsonParser.parseProduct(json)
            }
            28 -> {
                val response = value as ApiResponse
                return buildList {
                    // Elements are parsed in index order, so the list keeps the array's order; an
                    // empty array yields an empty list.
                    val array = JSONObject(response.body).getJSONArray("body")
                    val size = array.length()
                    for (i in 0 until size) {
                        val json = array.getJSONObject(i)
                        add(JsonParser.parseProduct(json))
                    }
                }
            }
            else -> {
                val response = value as ApiResponse
                val json = JSONObject(response.body).getJSONObject("body")
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case returns null instead of throwing from getString.
                return if (json.isNull("acknowledgementState")) null else json.getString("acknowledgementState")
            }
        }
    }

    /**
     * Stateless shared instances, one per listed mode; sharing works because invoke keeps no state
     * between calls.
     */
    companion object {
        public val COUPON_SCOPE_NAME: ResultMapper2 = ResultMapper2(1, 0)
        public val PRODUCT_INFO_TO_DETAILS: ResultMapper2 = ResultMapper2(1, 1)
        public val HOLDER_FIELD: ResultMapper2 = ResultMapper2(1, 2)
        public val PROMOTION_STATUS_NAME: ResultMapper2 = ResultMapper2(1, 3)
        public val INITIAL_RESULT_OF: ResultMapper2 = ResultMapper2(1, 4)
        public val IDENTITY_ITEM: ResultMapper2 = ResultMapper2(1, 5)
        public val STATE_VALUE_OF: ResultMapper2 = ResultMapper2(1, 6)
        public val PAYMENT_METHOD_OF: ResultMapper2 = ResultMapper2(1, 7)
        public val EVENT_UNIT: ResultMapper2 = ResultMapper2(1, 8)
        public val RESPONSE_UNIT: ResultMapper2 = ResultMapper2(1, 9)
        public val LOADED_STATE: ResultMapper2 = ResultMapper2(1, 10)
        public val PURCHASE_ID_FROM_SOURCE: ResultMapper2 = ResultMapper2(1, 11)
        public val TRUE_FLAG: ResultMapper2 = ResultMapper2(1, 12)
        public val PURCHASE_ID_FROM_SOURCE_AGAIN: ResultMapper2 = ResultMapper2(1, 13)
        public val KIND_NAME: ResultMapper2 = ResultMapper2(1, 14)
        public val LOAD_RESULT_DATA: ResultMapper2 = ResultMapper2(1, 15)
        public val FALSE_FLAG: ResultMapper2 = ResultMapper2(1, 16)
        public val HEX_BYTE: ResultMapper2 = ResultMapper2(1, 17)
        public val COUPON_SCOPE_LABEL: ResultMapper2 = ResultMapper2(1, 18)
        public val DATA_ITEM: ResultMapper2 = ResultMapper2(1, 19)
        public val COUPON_STATUS_NAME: ResultMapper2 = ResultMapper2(1, 20)
        public val ERROR_UNIT: ResultMapper2 = ResultMapper2(1, 21)
        public val STATE_UNIT: ResultMapper2 = ResultMapper2(1, 22)
        public val NULL_THROWABLE: ResultMapper2 = ResultMapper2(1, 23)
        public val TIMEOUT_MAPPER: ResultMapper2 = ResultMapper2(1, 24)
        public val PENDING_UNIT: ResultMapper2 = ResultMapper2(1, 25)
        public val DONE_UNIT: ResultMapper2 = ResultMapper2(1, 26)

        /** [LOAD_RESULT_DATA] as StateFlowFactory reads it. */
        @JvmField
        val loadResultData: ResultMapper2 = LOAD_RESULT_DATA
    }
}

/** Mode 1 reads the purchase being paid for. */
typealias PurchaseInfo = Purchase
