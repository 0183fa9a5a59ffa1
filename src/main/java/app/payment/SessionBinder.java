package app.payment;

/**
 * Pairs a SessionSource with the SessionHolder2 that carries the CrashReporter.
 */
public final class SessionBinder {

    public final SessionSource sessionSource;

    public final SessionHolder2 sessionHolder;

    public SessionBinder(SessionSource sessionSource, SessionHolder2 sessionHolder2) {
        this.sessionSource = sessionSource;
        this.sessionHolder = sessionHolder2;
    }
}
