/*
 * Carries a product's fields with value-based equality, hashing and a field-by-field string form.
 * Nullable fields (price, promoImageUrl, description, subscriptionInfo, promotion) compare equal
 * when both are null.
 */
package app.payment

class ProductDto(
	val productId: String,
	val type: String,
	val amountLabel: String,
	val price: Int?,
	val currency: String,
	val imageUrl: String,
	val promoImageUrl: String?,
	val title: String,
	val description: String?,
	val subscriptionInfo: SubscriptionInfoDto?,
	val promotion: PromotionInfoDto?,
) {
	/**
	 * Compares every field in declaration order and returns false at the first field that differs.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ProductDto) return false
		if (productId != other.productId) return false
		if (type != other.type) return false
		if (amountLabel != other.amountLabel) return false
		if (price != other.price) return false
		if (currency != other.currency) return false
		if (imageUrl != other.imageUrl) return false
		if (promoImageUrl != other.promoImageUrl) return false
		if (title != other.title) return false
		if (description != other.description) return false
		if (subscriptionInfo != other.subscriptionInfo) return false
		if (promotion != other.promotion) return false
		return true
	}
	/**
	 * Folds each field in with the usual 31 multiplier, in the same order as equals. A product
	 * with only price null differs from one with price 0, since the null adds 0 while 0.hashCode()
	 * also adds 0, so those two hash alike yet are not equal.
	 */
	override fun hashCode(): Int {
		var result = productId.hashCode()
		result = 31 * result + type.hashCode()
		result = 31 * result + amountLabel.hashCode()
		result = 31 * result + (price?.hashCode() ?: 0)
		result = 31 * result + currency.hashCode()
		result = 31 * result + imageUrl.hashCode()
		result = 31 * result + (promoImageUrl?.hashCode() ?: 0)
		result = 31 * result + title.hashCode()
		result = 31 * result + (description?.hashCode() ?: 0)
		// For subscriptionInfo only its periods are hashed, and a null subscriptionInfo or null
		// periods adds 0.
		result = 31 * result + (subscriptionInfo?.periods?.hashCode() ?: 0)
		result = 31 * result + (promotion?.hashCode() ?: 0)
		return result
	}
	/**
	 * Every field is printed, including nulls, which appear as "null".
	 */
	override fun toString(): String {
		return "ProductDto(productId=$productId, type=$type, amountLabel=$amountLabel, price=$price, currency=$currency, imageUrl=$imageUrl, promoImageUrl=$promoImageUrl, title=$title, description=$description, subscriptionInfo=$subscriptionInfo, promotion=$promotion)"
	}
}
