/*
 * Turns a purchase type name into its PurchaseType constant, and reports and rejects any other
 * name.
 */
package app.payment;

import crash.CrashReporter;
import ru.rustore.sdk.pay.model.PurchaseType;

public final class PurchaseTypeParser {
    public final CrashReporterHolder logger;

    public PurchaseTypeParser(CrashReporterHolder crashReporterHolder) {
        this.logger = crashReporterHolder;
    }

    public final PurchaseType map(String str) {
        // Matching is exact and case-sensitive, so "one_step" falls to the default branch; a null
        // argument throws NullPointerException from the switch.
        switch (str) {
            case "UNDEFINED":
                return PurchaseType.UNDEFINED;
            case "ONE_STEP":
                return PurchaseType.ONE_STEP;
            case "TWO_STEP":
                return PurchaseType.TWO_STEP;
            default:
                CrashReporterHolder crashReporterHolder = this.logger;
                // The same exception is reported to the crash reporter and then thrown to the
                // caller.
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Invalid purchase type: ".concat(str));
                CrashReporter.report(crashReporterHolder.session, illegalArgumentException);
                throw illegalArgumentException;
        }
    }
}
