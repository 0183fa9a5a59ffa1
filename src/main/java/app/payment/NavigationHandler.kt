/*
 * Runs one of two consent actions chosen by branch: 0 reloads payment extras for the purchase, any
 * other value pops the fragment back stack.
 */
package app.payment

import kotlin.jvm.internal.Lambda

internal class NavigationHandler(private val owner: PspConsentViewModel, private val branch: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The result argument is not used.
     */
    override fun invoke(result: Any?): Any? = when (branch) {
        0 -> owner.paymentExtrasLoader.loadPaymentExtras(owner.purchaseId)
        else -> { owner.pspConfig.client.fragmentManager()?.let { it.popBackStack() }; Unit }
    }
}
