/*
 * Holds one promotion's fields with value semantics: two instances are equal, and hash alike, when
 * all eight fields match, and toString prints each field by name.
 */
package app.payment

class PromotionInfoDto(
    val code: String,
    val name: String,
    val type: String,
    val discountValueLabel: String,
    val startDate: String,
    val basePrice: Int,
    val discountValue: Int,
    val endDate: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PromotionInfoDto) {
            return false
        }
        return code == other.code && name == other.name && type == other.type && basePrice == other.basePrice && discountValue == other.discountValue && discountValueLabel == other.discountValueLabel && startDate == other.startDate && endDate == other.endDate
    }

    /**
     * Uses the usual multiply-by-31 scheme over the same eight fields that equals compares, so
     * equal objects get equal hashes; a null endDate adds 0, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + basePrice
        result = result * 31 + discountValue
        result = result * 31 + discountValueLabel.hashCode()
        result = result * 31 + startDate.hashCode()
        return result * 31 + (endDate?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "PromotionInfoDto(code=$code, name=$name, type=$type, basePrice=$basePrice, discountValue=$discountValue, discountValueLabel=$discountValueLabel, startDate=$startDate, endDate=$endDate)"
    }
}
