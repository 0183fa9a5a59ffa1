package app.payment

/**
 * The discount source [DiscountLabelBuilder] is built with; the builder reads the discounts from
 * the [DiscountInfo] it is given, so nothing is read from here.
 */
class DiscountRepository
