package app.payment;

/**
 * Wraps a CrashReporterHolder, giving indirect access to its CrashReporter.
 */
public final class SessionWrapper {

    public final CrashReporterHolder crashReporterHolder;

    public SessionWrapper(CrashReporterHolder crashReporterHolder) {
        this.crashReporterHolder = crashReporterHolder;
    }
}
