/*
 * Immutable holder that exposes one ContextLazyHolder as period.
 */
package app.payment;

public final class PeriodHolder {
    public final ContextLazyHolder period;

    public PeriodHolder(ContextLazyHolder contextLazyHolder) {
        this.period = contextLazyHolder;
    }
}
