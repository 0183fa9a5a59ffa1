/*
 * Carries a purchase, an optional user and the whiteLabelEnabled flag as one ProductItem.
 */
package app.payment

data class Product2(
    val purchase: Purchase,
    val user: User?,
    val whiteLabelEnabled: Boolean
) : ProductItem {
    /**
     * Output starts with "Product(", not the class name.
     */
    override fun toString(): String =
            StringBuilder("Product(purchase=")
                .append(purchase)
                .append(", user=")
                .append(user)
                .append(", whiteLabelEnabled=")
                .append(whiteLabelEnabled)
                .append(')')
                .toString()
}
