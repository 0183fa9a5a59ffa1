package app.payment;

/**
 * Wraps a crash reporter holder. A null holder throws NullPointerException at construction.
 */
public final class SessionHolder3 {
    public final CrashReporterHolder crashReporterHolder;

    public SessionHolder3(CrashReporterHolder crashReporterHolder) {
        crashReporterHolder.getClass();
        this.crashReporterHolder = crashReporterHolder;
    }
}
