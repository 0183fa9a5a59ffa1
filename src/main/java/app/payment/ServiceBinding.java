/*
 * Pairs a required SessionSource with a required CrashReporterHolder. Either being null throws
 * NullPointerException in the constructor.
 */
package app.payment;

public final class ServiceBinding {
    public final SessionSource source;
    public final CrashReporterHolder target;

    public ServiceBinding(SessionSource source, CrashReporterHolder target) {
        source.getClass();
        target.getClass();
        this.source = source;
        this.target = target;
    }
}
