package app.payment;

import crash.CrashReporter;

/**
 * Holds the CrashReporter that SessionWrapper and SessionBinder reach through this holder.
 */
public final class SessionHolder2 {

    public final CrashReporter session;

    public SessionHolder2(CrashReporter crashReporter) {
        this.session = crashReporter;
    }
}
