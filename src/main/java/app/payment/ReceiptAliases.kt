package app.payment

/*
 * The receipt-sent screen is called under these names (same arguments, same case index).
 */

/** The receipt-sent screen; `"emailValue"` is its argument. */
typealias EmailFragment = ReceiptSendingFragment2

/** [StateRenderer] case 27 renders the receipt-sent screen. */
typealias MessageFragment = ReceiptSendingFragment2

/** `FragmentClickListener(this, 2)`: the receipt-sent screen's close button. */
typealias FragmentClickListener = ClickDispatcher
