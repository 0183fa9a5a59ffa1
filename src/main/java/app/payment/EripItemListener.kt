package app.payment

/**
 * What an ERIP row hands its item to when tapped ([DispatchingClickListener] type 4).
 */
interface EripItemListener : (Any?) -> Any?
