/*
 * Turns the lockReason string of a BonusesDto into a Kind value. A missing or unrecognised reason
 * is reported to the crash reporter and falls back to DISABLED.
 */
package app.payment;

import java.util.Locale;

import crash.CrashReporter;

public final class BonusesLockReasonParser {

    public final CrashReporterHolder errorReporter;

    public BonusesLockReasonParser(CrashReporterHolder crashReporterHolder) {
        this.errorReporter = crashReporterHolder;
    }

    public final Kind parseLockReason(BonusesDto bonusesDto) {
        String str = bonusesDto.lockReason;
        // Upper-casing with Locale.ROOT makes the match case-insensitive and independent of the
        // device locale, so "min_price" still maps to MIN_PRICE.
        String upperCase = str != null ? str.toUpperCase(Locale.ROOT) : null;
        // DISABLED is both the result for an explicit "DISABLED" reason and the fallback for null
        // or unknown reasons.
        Kind kind = Kind.DISABLED;
        if (upperCase != null) {
            switch (upperCase) {
                case "SUBSCRIPTION":
                    return Kind.SUBSCRIPTION;
                case "NO_BONUSES":
                    return Kind.NO_BONUSES;
                case "MIN_PRICE":
                    return Kind.MIN_PRICE;
                case "DISABLED":
                    return kind;
                case "MAX_DISCOUNT":
                    return Kind.MAX_DISCOUNT;
                default:
                    break;
            }
        }
        // Reached for a null reason or any value outside the five cases; the message carries the
        // raw reason and the DTO state.
        IllegalStateException exception = new IllegalStateException("Unknown bonuses lockReason \"" + bonusesDto.lockReason
                + "\" for state: " + bonusesDto.state);
        // The exception is handed to the reporter rather than thrown here.
        CrashReporter.report(this.errorReporter.session, exception);
        return kind;
    }
}
