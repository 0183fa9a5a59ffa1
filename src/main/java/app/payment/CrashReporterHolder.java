/*
 * Wraps one CrashReporter in a final field that the constructor sets once, so every reader sees
 * the same instance.
 */
package app.payment;

import crash.CrashReporter;

/**
 * Holds the CrashReporter that SessionWrapper and SessionBinder reach through this holder.
 */
public final class CrashReporterHolder {

    public final CrashReporter session;

    public CrashReporterHolder(CrashReporter crashReporter) {
        this.session = crashReporter;
    }
}
