/*
 * Holds a purchase's id, product type and a status value as strings, equal and hashed by all
 * three.
 */
package app.payment;

public final class PurchaseStatusDto {
    public final String productType;
    public final String purchaseId;
    public final String value;

    /**
     * Argument order matches field use: purchaseId, productType, value.
     */
    public PurchaseStatusDto(String purchaseId, String productType, String value) {
        this.purchaseId = purchaseId;
        this.productType = productType;
        this.value = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // All three fields are dereferenced, so they must be non-null for equals and hashCode to
        // work.
        if (this != obj) {
            return (obj instanceof PurchaseStatusDto) && this.purchaseId.equals(((PurchaseStatusDto) obj).purchaseId) && this.productType.equals(((PurchaseStatusDto) obj).productType) && this.value.equals(((PurchaseStatusDto) obj).value);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines purchaseId, then productType, then value, multiplying each earlier part by 31.
        return this.value.hashCode() + (this.purchaseId.hashCode() * 31 + this.productType.hashCode()) * 31;
    }

    public final String toString() {
        return new StringBuilder("PurchaseStatusDto(purchaseId=").append(this.purchaseId).append(", productType=").append(this.productType).append(", value=").append(this.value).append(')').toString();
    }
}
