/*
 * Wraps one purchase id string with value equality, hashing and a readable toString; a null id
 * makes equals and hashCode throw.
 */
package app.payment;

public final class PurchaseIdDto {
    public final String purchaseId;

    public PurchaseIdDto(String str) {
        this.purchaseId = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof PurchaseIdDto) && this.purchaseId.equals(((PurchaseIdDto) obj).purchaseId));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.purchaseId.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "PurchaseIdDto(id=" + this.purchaseId + ')';
    }
}
