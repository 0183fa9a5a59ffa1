/*
 * Holds the data of a saved card binding: its id, icons, masked number, payment system and bank.
 */
package app.payment

data class BindingInfoDto(
    val bindingId: String,
    val bankIcon: String,
    val maskedNumber: String?,
    val paymentSystemIcon: String,
    val paymentSystem: String?,
    val bankName: String?,
)
