/*
 * Immutable value holding three counts for an accrual state, with value equality over all three,
 * so two instances built from the same numbers compare equal and hash alike.
 */
package app.payment;


public final class Accrual implements MethodState {
    public final int accumulateAmount;
    public final int availableWithdrawalCount;
    public final int totalCount;

    /**
     * Argument order is totalCount, availableWithdrawalCount, accumulateAmount, which differs from
     * the order the fields are declared in.
     */
    public Accrual(int totalCount, int availableWithdrawalCount, int accumulateAmount) {
        this.totalCount = totalCount;
        this.availableWithdrawalCount = availableWithdrawalCount;
        this.accumulateAmount = accumulateAmount;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Accrual)) {
                return false;
            }
            Accrual accrual = (Accrual) obj;
            if (this.totalCount != accrual.totalCount || this.availableWithdrawalCount != accrual.availableWithdrawalCount || this.accumulateAmount != accrual.accumulateAmount) {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds totalCount, then availableWithdrawalCount, then accumulateAmount with factor 31; for
     * example counts 1, 2, 3 give (2 + 1*31)*31 + 3 = 1026.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.accumulateAmount) + (this.availableWithdrawalCount + Integer.hashCode(this.totalCount) * 31) * 31;
    }

    public final String toString() {
        return "Accrual(totalCount=" + this.totalCount + ", availableWithdrawalCount=" + this.availableWithdrawalCount + ", accumulateAmount=" + this.accumulateAmount + ")";
    }
}
