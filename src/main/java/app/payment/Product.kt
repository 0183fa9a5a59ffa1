/*
 * A pay sheet state that shows one purchase, with an optional url and user, and a white-label
 * flag.
 */
package app.payment

import ru.rustore.sdk.pay.model.Url

internal data class Product(
    val url: Url?,
    val purchase: PurchaseInfo,
    val user: UserInfo?,
    val whiteLabelEnabled: Boolean,
) : PaySheetState
