package app.payment;

public final class ResultCodeMapper {

    // 0 for BonusesWithdrawalUnavailable and NoopResolver, otherwise 1 or 2 depending on the flag.
    public static final int resultCode(PaymentListener resultAction, boolean flag) {
        boolean isSuccess = resultAction instanceof SuccessResult;
        // Returns 0 only for a BonusesWithdrawalUnavailable or NoopResolver that is neither a SuccessResult
        // nor AccumulateEnabled.
        if ((isSuccess || (resultAction instanceof AccumulateEnabled)) || (!(resultAction instanceof BonusesWithdrawalUnavailable) && !(resultAction instanceof NoopResolver))) {
            return flag ? 1 : 2;
        }
        return 0;
    }
}
