package app.payment

/** A tariff phase of a kind this SDK does not know; TariffMapper leaves it out. */
object UnsupportedTariff : Tariff
