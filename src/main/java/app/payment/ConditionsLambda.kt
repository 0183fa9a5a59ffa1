/*
 * Zero-argument callback whose id picks its job: id 0 returns the fragment itself, while any other
 * id opens a fixed conditions PDF through the fragment's view-model router and returns Unit.
 */
package app.payment

import kotlin.jvm.internal.Lambda

class ConditionsLambda(
    val fragment: CardPaymentFragment,
    val id: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            0 -> fragment
            else -> {
                // Opens the card conditions document.
                val router = fragment.viewModelLazy.value.router
                router.navigator.openUrl("https://money.mail.ru/img/cards_conditions.pdf")
                Unit
            }
        }
    }
}
