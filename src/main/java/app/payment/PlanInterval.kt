package app.payment

/** The length of a tariff phase: some days ([Day]), months or years. */
interface PlanInterval

/** A phase of [count] months. */
data class MonthsPeriod(@JvmField val count: Int) : PlanInterval

/** A phase of [count] years. */
data class YearsPeriod(@JvmField val count: Int) : PlanInterval

/** How many units (days, months or years) the phase lasts. */
val PlanInterval.count: Int
    get() = when (this) {
        is Day -> count
        is MonthsPeriod -> count
        is YearsPeriod -> count
        else -> 0
    }

/** The standard (regular) phase of a tariff: its [price] for each [interval]. */
class StandardOffer(
    @JvmField val price: ru.rustore.sdk.pay.model.Price,
    @JvmField val interval: PlanInterval,
) : Offer
