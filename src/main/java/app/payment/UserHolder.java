package app.payment;

/**
 * Immutable pair of a session source and the crash reporter holder.
 */
public final class UserHolder {
    public final SessionSource user;
    public final CrashReporterHolder errorReporter;

    public UserHolder(SessionSource sessionSource, CrashReporterHolder crashReporterHolder) {
        this.user = sessionSource;
        this.errorReporter = crashReporterHolder;
    }
}
