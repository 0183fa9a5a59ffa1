package app.payment;

/**
 * Wraps a session holder. A null holder throws NullPointerException at construction.
 */
public final class SessionHolder3 {
    public final CrashReporterHolder session;

    public SessionHolder3(CrashReporterHolder sessionHolder) {
        sessionHolder.getClass();
        this.session = sessionHolder;
    }
}
