package app.payment;

/**
 * Wraps a SessionHolder2, giving indirect access to its CrashReporter.
 */
public final class SessionWrapper {

    public final SessionHolder2 sessionHolder;

    public SessionWrapper(SessionHolder2 sessionHolder2) {
        this.sessionHolder = sessionHolder2;
    }
}
