/*
 * PurchaseStatusResult case for a successful purchase. It holds the ApplicationPurchase in both
 * value and purchase, which always refer to the same object. Equality, hashing and text form use
 * value only, which must be non-null.
 */
package app.payment;

public final class Success implements PurchaseStatusResult {

    public final ApplicationPurchase value;

    /** The same purchase under the name the result screen reads ([value]). */
    public final ApplicationPurchase purchase;

    public Success(ApplicationPurchase applicationPurchase) {
        this.value = applicationPurchase;
        this.purchase = applicationPurchase;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Success) && this.value.equals(((Success) obj).value);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(value=" + this.value + ')';
    }
}
