package app.payment;

/**
 * Immutable pair of a session source and the analytics holder.
 */
public final class UserHolder {
    public final SessionSource user;
    public final CrashReporterHolder analytics;

    public UserHolder(SessionSource sessionSource, CrashReporterHolder sessionHolder2) {
        this.user = sessionSource;
        this.analytics = sessionHolder2;
    }
}
