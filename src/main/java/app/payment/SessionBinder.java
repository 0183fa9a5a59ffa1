package app.payment;

/**
 * Pairs a SessionSource with the CrashReporterHolder that carries the CrashReporter.
 */
public final class SessionBinder {

    public final SessionSource sessionSource;

    public final CrashReporterHolder sessionHolder;

    public SessionBinder(SessionSource sessionSource, CrashReporterHolder sessionHolder2) {
        this.sessionSource = sessionSource;
        this.sessionHolder = sessionHolder2;
    }
}
