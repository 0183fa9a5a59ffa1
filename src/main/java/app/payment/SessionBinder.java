package app.payment;

/**
 * Pairs a SessionSource with the CrashReporterHolder that carries the CrashReporter.
 */
public final class SessionBinder {

    public final SessionSource sessionSource;

    public final CrashReporterHolder sessionHolder;

    public SessionBinder(SessionSource sessionSource, CrashReporterHolder crashReporterHolder) {
        this.sessionSource = sessionSource;
        this.sessionHolder = crashReporterHolder;
    }
}
