/*
 * Turns payment methods into selection-list items. UnsupportedResult entries are dropped, the rest
 * keep their order and share the blocked flag, and a trailing error item is appended when
 * allErrorsReceived is true.
 */
package app.payment

import java.util.ArrayList

object ItemListBuilder {
    @JvmStatic
    fun buildItemList(items: List<PaymentMethod>, selected: PaymentMethod?, isBlocked: Boolean, allErrorsReceived: Boolean): List<PaymentMethodItem> =
        buildList {
            val list = ArrayList<Any?>()
            for (o in items) {
                if (o !is UnsupportedResult) {
                    list.add(o)
                }
            }
            for (o in list) {
                val method = o as PaymentMethod
                add(
                    PaymentMethodItem(
                        item = method,
                        isSelected = method == selected,
                        isBlocked = isBlocked,
                    ),
                )
            }
            if (allErrorsReceived) {
                add(PaymentMethodItem(DefaultErrorMapper.instance, false, isBlocked))
            }
        }
}
