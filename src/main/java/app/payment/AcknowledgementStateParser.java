/*
 * Maps a raw acknowledgement-state string onto AcknowledgementState, sending strings it does not
 * recognise to the crash reporter in errorReporter. Null and every unrecognised string yield
 * UNKNOWN, so callers always get a constant back.
 */
package app.payment;

import crash.CrashReporter;
import ru.rustore.sdk.pay.model.AcknowledgementState;

public final class AcknowledgementStateParser {

    public final CrashReporterHolder errorReporter;

    public AcknowledgementStateParser(CrashReporterHolder crashReporterHolder) {
        crashReporterHolder.getClass();
        this.errorReporter = crashReporterHolder;
    }

    public final AcknowledgementState parseAcknowledgementState(String acknowledgementState) {
        if (acknowledgementState != null) {
            // The hash only picks one candidate literal and equals then confirms it, so a string
            // that merely shares a hash still falls through to the report.
            int hash = acknowledgementState.hashCode();
            if (hash != 35394935) {
                if (hash != 433141802) {
                    if (hash == 950753608 && acknowledgementState.equals("ACKNOWLEDGED")) {
                        return AcknowledgementState.ACKNOWLEDGED;
                    }
                } else if (acknowledgementState.equals("UNKNOWN")) {
                    return AcknowledgementState.UNKNOWN;
                }
            } else if (acknowledgementState.equals("PENDING")) {
                return AcknowledgementState.PENDING;
            }
            IllegalArgumentException exception = new IllegalArgumentException("Unknown acknowledge state: ".concat(acknowledgementState));
            CrashReporterHolder holder = this.errorReporter;
            CrashReporter.report(holder.session, exception);
            return AcknowledgementState.UNKNOWN;
        }
        // Null returns UNKNOWN without a crash report, unlike an unrecognised string.
        return AcknowledgementState.UNKNOWN;

    }
}
