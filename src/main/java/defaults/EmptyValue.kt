package defaults

/**
 * The empty coupon list a coupon removal sends (PaymentActionHandler): no coupon stays applied.
 */
object EmptyValue : List<Any?> by emptyList()
