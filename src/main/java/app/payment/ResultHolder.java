/*
 * Holds one PendingPayment result, stored as passed without a null check.
 */
package app.payment;

import core.PendingPayment;

public final class ResultHolder {

    public final PendingPayment result;

    public ResultHolder(PendingPayment cache) {
        this.result = cache;
    }
}
