/*
 * Data-free BonusesWithdrawalUnavailable case, shared through the static INSTANCE field.
 */
package app.payment;

public final class NoBonusAction implements BonusesWithdrawalUnavailable {
    public static final NoBonusAction INSTANCE = new NoBonusAction();

    public NoBonusAction() {
    }
}
