package app.formatting

import android.content.res.Resources
import app.payment.PlanConfig
import app.payment.PromoPlan
import app.payment.StandardPlan
import app.payment.StartPlan

/** Texts built from the pay sheet's subscription tariff list. */
object TariffTexts {

    /** The price of [tariff], or an empty text when there is no tariff of a known kind. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun describe(tariff: PlanConfig?, resources: Resources): String = when (tariff) {
        is PromoPlan -> tariff.price
        is StartPlan -> tariff.price
        is StandardPlan -> tariff.price
        else -> ""
    }
}
