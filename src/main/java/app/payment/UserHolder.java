package app.payment;

/**
 * Immutable pair of a session source and the analytics holder.
 */
public final class UserHolder {
    public final SessionSource user;
    public final SessionHolder2 analytics;

    public UserHolder(SessionSource sessionSource, SessionHolder2 sessionHolder2) {
        this.user = sessionSource;
        this.analytics = sessionHolder2;
    }
}
