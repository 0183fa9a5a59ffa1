/*
 * Builds a ReceiptViewModelFactory from the fragment's "emailValue" argument, passing an empty
 * string when that argument is absent.
 */
package app.payment

import kotlin.jvm.internal.Lambda

class EmailArgumentProvider(
    val fragment: EmailFragment,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        val string = fragment.requireArguments().getString("emailValue")
        val email = string ?: ""
        return ReceiptViewModelFactory(email)
    }
}
