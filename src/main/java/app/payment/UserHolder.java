package app.payment;

/**
 * Immutable pair of a session source and the crash reporter holder.
 */
public final class UserHolder {
    public final SessionSource sessionSource;
    public final CrashReporterHolder errorReporter;

    public UserHolder(SessionSource sessionSource, CrashReporterHolder crashReporterHolder) {
        this.sessionSource = sessionSource;
        this.errorReporter = crashReporterHolder;
    }
}
