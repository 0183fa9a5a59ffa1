/*
 * Immutable MethodState value for a locked withdrawal, holding total count, withdraw count,
 * accumulated amount and a Kind lock reason, with field-by-field equality, a hash code and a
 * readable text form.
 */
package app.payment;

public final class WithdrawLocked implements MethodState {
    public final int accumulateAmount;
    public final Kind lockReason;
    public final int totalCount;
    public final int withdrawCount;

    /**
     * Arguments come in the order total, withdraw count, accumulate amount, lock reason, which
     * differs from the order the fields are declared in.
     */
    public WithdrawLocked(int i, int i2, int i3, Kind kind) {
        this.totalCount = i;
        this.withdrawCount = i2;
        this.accumulateAmount = i3;
        this.lockReason = kind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WithdrawLocked) {
                WithdrawLocked withdrawLocked = (WithdrawLocked) obj;
                return this.totalCount == withdrawLocked.totalCount && this.withdrawCount == withdrawLocked.withdrawCount && this.accumulateAmount == withdrawLocked.accumulateAmount && this.lockReason == withdrawLocked.lockReason;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with factor 31; for example (1, 2, 3) gives ((2 + 31)*31 + 3)*31 =
        // 31806 before the lock reason's hash is added, and a null lockReason makes this throw
        // NullPointerException.
        int b2 = (this.accumulateAmount + (this.withdrawCount + Integer.hashCode(this.totalCount) * 31) * 31) * 31;
        return this.lockReason.hashCode() + b2;
    }

    @Override
    public final String toString() {
        return "WithdrawLocked(totalCount=" + this.totalCount + ", withdrawCount=" + this.withdrawCount
                + ", accumulateAmount=" + this.accumulateAmount + ", lockReason=" + this.lockReason + ")";
    }
}
