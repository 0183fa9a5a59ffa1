package app.payment;

/**
 * Wraps a session holder. A null holder throws NullPointerException at construction.
 */
public final class SessionHolder3 {
    public final SessionHolder2 session;

    public SessionHolder3(SessionHolder2 sessionHolder) {
        sessionHolder.getClass();
        this.session = sessionHolder;
    }
}
