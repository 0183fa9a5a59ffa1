package app.payment

/** A subscription tariff phase as the pay sheet lists it: promo, start or standard plan. */
typealias SubscriptionTariffUi = PlanConfig
