package app.payment;

import java.util.List;

import app.checks.Assertions;
import ru.rustore.sdk.pay.model.PurchaseId;

public final class PurchaseRequestFactory {
    /**
     * Maps the bonus state to a mode: withdrawable gives 1, withdrawn 2, BonusesWithdrawalUnavailable or
     * empty 0. Any other state hits the unreachable check and returns null.
     */
    public static PurchaseRequest create(PurchaseId purchaseId, List list, PaymentListener bonusesState) {
        boolean withdrawable = bonusesState instanceof SuccessResult;
        int bonusMode = 1;
        if (!withdrawable) {
            if (bonusesState instanceof AccumulateEnabled) {
                bonusMode = 2;
            } else {
                if (!(bonusesState instanceof BonusesWithdrawalUnavailable)) {
                    bonusMode = bonusesState instanceof NoopResolver ? 1 : 0;
                }
                if (bonusMode == 0) {
                    Assertions.unreachable();
                    return null;
                }
                bonusMode = 0;
            }
        }
        return new PurchaseRequest(purchaseId, list, bonusMode);
    }
}
